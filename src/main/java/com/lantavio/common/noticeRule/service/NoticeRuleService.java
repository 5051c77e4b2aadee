/*
 * Sends one templated mail per call. The constructor loads each rule's templates from a UTF-8
 * properties file under the keys <rule>.subject, <rule>.body and <rule>.recipients. commonNotice
 * gathers addresses from the notice's user list, from a user looked up by id and from the rule's
 * comma-separated fixed list. When a subject, a body and at least one address exist, it fills
 * subject and body through fill and sends a copy of the injected mailMessage. fill swaps each
 * ${name} for the bean property of that name.
 */
package com.lantavio.common.noticeRule.service;

import com.lantavio.common.noticeRule.dto.NoticeInfoDTO;
import com.lantavio.common.security.dao.IUserDAO;
import com.lantavio.common.security.entity.User;
import com.lantavio.common.util.StringUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.mail.MailSender;
import org.springframework.mail.SimpleMailMessage;

/**
 * Sends notices by mail from the templates of noticeTemplates.properties.
 */
public class NoticeRuleService implements INoticeRuleService {

    /**
     * Group 1 is the property name, e.g. "Change ${ecode}" yields ecode; ${a.b} or ${ x } do not
     * match and stay as literal text.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{(\\w+)\\}");

    private final Properties templates;

    @Autowired
    private IUserDAO userDAO;

    @Autowired
    private MailSender mailSender;

    /**
     * The sender and other settings that every mail starts from.
     */
    @Autowired
    private SimpleMailMessage mailMessage;

    /**
     * A missing or unreadable file fails here with IOException, when the bean is created, rather
     * than at the first send.
     */
    public NoticeRuleService() throws IOException {
        templates = PropertiesLoaderUtils.loadProperties(
                new EncodedResource(new ClassPathResource("noticeTemplates.properties"), "UTF-8"));
    }

    /**
     * One mail to every user of the notice with an e-mail address, the user whose id is userNo,
     * and the rule's fixed recipients; nothing when the rule has no template or nobody to reach.
     */
    public void commonNotice(NoticeInfoDTO noticeInfoDTO) {
        String rule = noticeInfoDTO.getNoticeRuleNo();
        String subject = templates.getProperty(rule + ".subject");
        String body = templates.getProperty(rule + ".body");
        List<User> users = new ArrayList<User>();
        if (noticeInfoDTO.getUsers() != null) {
            users.addAll(noticeInfoDTO.getUsers());
        }
        if (noticeInfoDTO.getUserNo() != null) {
            // A null result is skipped by the null check in the loop below.
            users.add(userDAO.findById(noticeInfoDTO.getUserNo()));
        }
        // Drops an address given twice and keeps the order in which addresses were first seen.
        Set<String> recipients = new LinkedHashSet<String>();
        for (User user : users) {
            if (user != null && StringUtils.hasText(user.getEmail())) {
                recipients.add(user.getEmail());
            }
        }
        String fixedRecipients = templates.getProperty(rule + ".recipients");
        if (StringUtils.hasText(fixedRecipients)) {
            // Splits on commas with any spaces around them, e.g. " x , y " gives x and y.
            recipients.addAll(Arrays.asList(fixedRecipients.trim().split("\\s*,\\s*")));
        }
        // Checked only after the lookups, so findById still runs for a rule with no template.
        if (subject == null || body == null || recipients.isEmpty()) {
            return;
        }
        // Copies the shared message, so setting To, subject and text never alters it for later
        // sends.
        SimpleMailMessage message = new SimpleMailMessage(mailMessage);
        message.setTo(recipients.toArray(new String[recipients.size()]));
        message.setSubject(fill(subject, noticeInfoDTO.getTemplateVariableDTO()));
        message.setText(fill(body, noticeInfoDTO.getTemplateVariableDTO()));
        mailSender.send(message);
    }

    /**
     * The template with each ${property} replaced by that property of variables (empty when
     * null; a date as yyyy-MM-dd HH:mm).
     */
    private static String fill(String template, Object variables) {
        BeanWrapperImpl wrapper = variables == null ? null : new BeanWrapperImpl(variables);
        Matcher matcher = PLACEHOLDER.matcher(template);
        StringBuffer text = new StringBuffer();
        while (matcher.find()) {
            Object value = wrapper == null ? null : wrapper.getPropertyValue(matcher.group(1));
            if (value instanceof Date) {
                value = new SimpleDateFormat("yyyy-MM-dd HH:mm").format((Date) value);
            }
            // quoteReplacement keeps $ and \ in a value literal; without it a value such as $5
            // would be read as a group reference and throw.
            matcher.appendReplacement(text, Matcher.quoteReplacement(value == null ? "" : value.toString()));
        }
        matcher.appendTail(text);
        return text.toString();
    }
}
