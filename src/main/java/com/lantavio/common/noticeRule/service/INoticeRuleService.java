package com.lantavio.common.noticeRule.service;

import com.lantavio.common.noticeRule.dto.NoticeInfoDTO;

/**
 * 通知规则
 */
public interface INoticeRuleService {

    /**
     * Sends the notice of the DTO's rule, filled from its template variables, to its recipients.
     */
    void commonNotice(NoticeInfoDTO noticeInfoDTO);
}
