package com.lantavio.itsm.change.service;

import com.lantavio.itsm.change.dto.ChangeDetailsDTO;

/**
 * 变更通知的
 */
public class ChangeNoticeService {


    public void changeNotice(ChangeDetailsDTO changeDetailsDTO) {

    }


    public void sendEmail(String userName , String title , String content){


    }

}
