/*
 * Runs the filter, attachment and customer services against the Spring context, in a transaction
 * rolled back after each test. Changes are saved through the DAO under company 98. Filters and
 * attachments are written as plain SQL through a JdbcTemplate on the context's DataSource and then
 * read back through the services, so the tests expect those rows to be visible to the services
 * within the same test. The users admin and nobody, and the companies returned for admin, come
 * from the existing data.
 */
package com.lantavio.itsm.change.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lantavio.common.config.customfilter.service.IFilterService;
import com.lantavio.common.config.dictionary.dao.IDataDictionaryItemsDAO;
import com.lantavio.common.exception.ApplicationException;
import com.lantavio.common.tools.dao.IEventAttachmentDAO;
import com.lantavio.common.tools.dto.EventAttachmentDTO;
import com.lantavio.common.tools.entity.EventAttachment;
import com.lantavio.common.tools.service.IEventAttachmentService;
import com.lantavio.itsm.change.dao.IChangeDAO;
import com.lantavio.itsm.change.entity.Changes;
import com.lantavio.itsm.itsop.itsopuser.service.IITSOPUserService;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The services that the change jobs call for custom filters, attachments and customers.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class ChangeSupportServicesTest {

    @Autowired
    private IFilterService filterService;
    @Autowired
    private IEventAttachmentService eventAttachmentService;
    @Autowired
    private IEventAttachmentDAO eventAttachmentDAO;
    @Autowired
    private IITSOPUserService itsopUserService;
    @Autowired
    private IChangeDAO changeDAO;
    @Autowired
    private IDataDictionaryItemsDAO dataDictionaryItemsDAO;
    @Autowired
    private DataSource dataSource;

    /**
     * JUnit makes a new test instance for each test method, so within a test the filters get ids
     * 101, 102 and so on.
     */
    private long lastFilterId = 100;

    /**
     * Company 98 keeps these changes apart from the DAO tests' 99; every filter below includes
     * companyNo eq 98 so that it finds only them.
     */
    private Changes change(String title, String statusDno, String createTime) throws Exception {
        Changes change = new Changes();
        change.setEtitle(title);
        change.setCompanyNo(98L);
        change.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(createTime));
        change.setStatus(dataDictionaryItemsDAO.findUniqueBy("dno", statusDno));
        changeDAO.save(change);
        return change;
    }

    /**
     * Saves a filter on Changes with conditions written as "property operator value".
     */
    private Long filter(String... conditions) {
        // Each call adds a new CustomFilter row for the Changes class and one FilterCondition row
        // per condition.
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        Long filterId = ++lastFilterId;
        jdbc.update("insert into CustomFilter (filterId, filterName, entityClass) values (?, ?, ?)",
                filterId, "test", Changes.class.getName());
        for (String condition : conditions) {
            // The limit of 3 keeps any spaces inside the value; a condition of fewer than three
            // words throws ArrayIndexOutOfBoundsException.
            String[] parts = condition.split(" ", 3);
            jdbc.update("insert into FilterCondition (propertyName, operator, propValue, filterId) values (?, ?, ?, ?)",
                    parts[0], parts[1], parts[2], filterId);
        }
        return filterId;
    }

    private List<?> run(Long filterId) {
        // Fetches the first page of 10, sorted by eno ascending.
        return filterService.findPageByFilter(filterId, 0, 10, "eno", "asc").getData();
    }

    @Test
    public void aFilterConvertsItsValuesAndAppliesEachOperator() throws Exception {
        Changes a = change("Upgrade router", "change_new", "2026-12-01 10:00");
        Changes b = change("Replace disk", "change_close", "2026-12-03 10:00");

        // Values are stored as text and converted by the service: 98 becomes the number for
        // companyNo, and router is matched as part of the title.
        assertEquals(Arrays.asList(a), run(filter("companyNo eq 98", "etitle like router")));
        // The date text becomes midnight of 12-02, so b at 12-03 is at or after it and a at 12-01
        // is before it.
        assertEquals(Arrays.asList(b), run(filter("companyNo eq 98", "createTime ge 2026-12-02")));
        assertEquals(Arrays.asList(a), run(filter("companyNo eq 98", "createTime lt 2026-12-02")));
        // A dotted property goes through the status item to its dno.
        assertEquals(Arrays.asList(b), run(filter("companyNo eq 98", "status.dno eq change_close")));
        assertEquals(Arrays.asList(a), run(filter("companyNo eq 98", "status.dno ne change_close")));
        assertEquals(Arrays.asList(b, a),
                filterService.findPageByFilter(filter("companyNo eq 98"), 0, 10, "eno", "desc").getData());
        try {
            // The unknown operator is refused when the filter runs, not when it is saved, with
            // ApplicationException code ERROR_FILTER_OPERATOR.
            run(filter("companyNo between 98"));
            fail("an unknown operator is refused");
        } catch (ApplicationException e) {
            assertEquals("ERROR_FILTER_OPERATOR", e.getCode());
        }
    }

    @Test
    public void attachmentsAreLinkedByIdAndByName() {
        new JdbcTemplate(dataSource).update(
                "insert into Attachment (aid, attachmentName, creator) values (100, 'plan.docx', 'Ada Admin')");
        // Links attachment 100 by id and also creates attachments from the names text. The text
        // a.txt; b.txt; yields a.txt and b.txt, and the trailing semicolon adds none. All three
        // are tied to eno 500 under the itsm.change type.
        eventAttachmentService.saveEventAttachment("Ada Admin", new Long[] {100L}, "a.txt; b.txt;", 500L, "itsm.change");

        EventAttachmentDTO dto = new EventAttachmentDTO();
        dto.setEno(500L);
        dto.setEventType("itsm.change");
        Set<String> names = new HashSet<String>();
        for (EventAttachment eventAttachment : eventAttachmentDAO.findAllEventAttachment(dto)) {
            names.add(eventAttachment.getAttachment().getAttachmentName());
        }
        assertEquals(new HashSet<String>(Arrays.asList("plan.docx", "a.txt", "b.txt")), names);
        // The link is keyed by both eno and event type, so eno 500 under itsm.request finds
        // nothing.
        dto.setEventType("itsm.request");
        assertEquals(0, eventAttachmentDAO.findAllEventAttachment(dto).size());
    }

    @Test
    public void theCustomersOfAUserAreTheOwnCompanyThenEveryItsopCustomer() {
        // admin's own company comes first, then the other customer; an unknown user gets an empty
        // array rather than null.
        assertArrayEquals(new Long[] {1L, 2L}, itsopUserService.findMyAllCustomer("admin"));
        assertArrayEquals(new Long[0], itsopUserService.findMyAllCustomer("nobody"));
    }
}
