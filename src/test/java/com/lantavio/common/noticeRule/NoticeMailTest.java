/*
 * Integration tests of notice mail. A GreenMail SMTP server, started for each test on the port
 * from the mail.port system property, receives what the notice rule service and
 * ChangeNoticeService send, and the tests check recipients, subjects and bodies. A notice is
 * chosen by its rule number, filled from template variables, and addressed to a list of users plus
 * one user number.
 */
package com.lantavio.common.noticeRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.lantavio.common.noticeRule.dto.NoticeInfoDTO;
import com.lantavio.common.noticeRule.dto.TemplateVariableDTO;
import com.lantavio.common.noticeRule.service.INoticeRuleService;
import com.lantavio.common.security.dao.IUserDAO;
import com.lantavio.itsm.change.dto.ChangeDetailsDTO;
import com.lantavio.itsm.change.service.ChangeNoticeService;

import java.util.Arrays;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Notices through the mail server of the settings file, here GreenMail.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class NoticeMailTest {

    @Rule
    public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP.port(Integer.getInteger("mail.port")));

    @Autowired
    private INoticeRuleService noticeRuleService;
    @Autowired
    private ChangeNoticeService changeNoticeService;
    @Autowired
    private IUserDAO userDAO;

    private static String recipients(MimeMessage message) throws Exception {
        // Arrays.toString joins the TO addresses into one bracketed, comma-separated string, so
        // the assertions depend on recipient order.
        return Arrays.toString(message.getRecipients(Message.RecipientType.TO));
    }

    @Test
    public void aNoticeReachesItsUsersAndUserNoWithTheTemplateFilled() throws Exception {
        TemplateVariableDTO variables = new TemplateVariableDTO();
        variables.setEcode("NET-2026121800001");
        variables.setEtitle("Upgrade router");
        variables.setTechnicianName("Tom Tech");
        NoticeInfoDTO notice = new NoticeInfoDTO();
        notice.setNoticeRuleNo("notice_change_13");
        notice.setTemplateVariableDTO(variables);
        // Recipients come from both the users list and the userNo. The listed user comes first in
        // TO, the userNo user second.
        notice.setUsers(Arrays.asList(userDAO.findUniqueBy("loginName", "cab1")));
        notice.setUserNo(userDAO.findUniqueBy("loginName", "tech").getUserId());
        noticeRuleService.commonNotice(notice);

        MimeMessage[] received = greenMail.getReceivedMessages();
        // GreenMail stores one copy per recipient, so a single mail to two addresses counts as two
        // received messages, each listing both addresses.
        assertEquals(2, received.length);
        assertEquals("[cab1@lantavio.local, tech@lantavio.local]", recipients(received[0]));
        assertEquals("Change NET-2026121800001 waits for your approval", received[0].getSubject());
        // The body must contain the filled template, with CRLF between the title line and the
        // technician line.
        assertTrue(GreenMailUtil.getBody(received[0]).contains("\"Upgrade router\" was submitted to the CAB for approval.\r\nTechnician: Tom Tech"));
    }

    @Test
    public void noRecipientOrNoTemplateSendsNothing() {
        NoticeInfoDTO notice = new NoticeInfoDTO();
        // The first call uses a known rule but has neither users nor a userNo, so there is no
        // recipient. The second call has a recipient but a rule number that matches nothing.
        // Neither call may send mail.
        notice.setNoticeRuleNo("notice_change_18");
        notice.setTemplateVariableDTO(new TemplateVariableDTO());
        noticeRuleService.commonNotice(notice);
        notice.setNoticeRuleNo("no_such_rule");
        notice.setUserNo(1L);
        noticeRuleService.commonNotice(notice);
        assertEquals(0, greenMail.getReceivedMessages().length);
    }

    @Test
    public void changeNoticeAndSendEmailReachTheUser() throws Exception {
        ChangeDetailsDTO change = new ChangeDetailsDTO();
        change.setChangeNo("Change-2026121800002");
        change.setEtitle("Replace disk");
        change.setStatusName("Planning");
        change.setEdesc("Disk 2 of db01 fails");
        change.setTechnicianNo(userDAO.findUniqueBy("loginName", "tech").getUserId());
        // changeNotice mails the technician given by user number. sendEmail addresses a login name
        // and sends the given subject and body as they are.
        changeNoticeService.changeNotice(change);
        changeNoticeService.sendEmail("cab2", "CAB meeting", "Tomorrow at ten");

        MimeMessage[] received = greenMail.getReceivedMessages();
        // The change notice arrives first, with a subject built from 变更, the change number and the
        // title, and its body includes the description. The plain mail follows, and its body is
        // exactly the text passed in.
        assertEquals(2, received.length);
        assertEquals("[tech@lantavio.local]", recipients(received[0]));
        assertEquals("变更 Change-2026121800002: Replace disk", received[0].getSubject());
        assertTrue(GreenMailUtil.getBody(received[0]).contains("Disk 2 of db01 fails"));
        assertEquals("[cab2@lantavio.local]", recipients(received[1]));
        assertEquals("Tomorrow at ten", GreenMailUtil.getBody(received[1]));
    }
}
