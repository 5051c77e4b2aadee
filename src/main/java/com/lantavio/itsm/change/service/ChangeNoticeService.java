/*
 * Emails the technician assigned to a change. changeNotice finds that user by number and hands the
 * login name to sendEmail, which looks the user up again by login name and sends only when that
 * user has an email.
 */
package com.lantavio.itsm.change.service;

import com.lantavio.common.security.dao.IUserDAO;
import com.lantavio.common.security.entity.User;
import com.lantavio.common.util.StringUtils;
import com.lantavio.itsm.change.dto.ChangeDetailsDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.MailSender;
import org.springframework.mail.SimpleMailMessage;

/**
 * 变更通知的
 */
public class ChangeNoticeService {

    @Autowired
    private IUserDAO userDAO;

    @Autowired
    private MailSender mailSender;

    @Autowired
    private SimpleMailMessage mailMessage;

    public void changeNotice(ChangeDetailsDTO changeDetailsDTO) {
        if (changeDetailsDTO.getTechnicianNo() != null) {
            User technician = userDAO.findById(changeDetailsDTO.getTechnicianNo());
            if (technician != null) {
                // For change number C1 titled Patch in status Open, the subject is 变更 C1: Patch
                // and the body is the status line, a blank line, then the description.
                sendEmail(technician.getLoginName(),
                        "变更 " + changeDetailsDTO.getChangeNo() + ": " + changeDetailsDTO.getEtitle(),
                        "状态: " + changeDetailsDTO.getStatusName() + "\n\n" + changeDetailsDTO.getEdesc());
            }
        }
    }


    public void sendEmail(String userName , String title , String content){
        User user = userDAO.findUniqueBy("loginName", userName);
        if (user != null && StringUtils.hasText(user.getEmail())) {
            // Copies the injected template, so its shared settings are reused while the recipient,
            // subject and text set below stay out of the shared instance.
            SimpleMailMessage message = new SimpleMailMessage(mailMessage);
            message.setTo(user.getEmail());
            message.setSubject(title);
            message.setText(content);
            mailSender.send(message);
        }
    }

}
