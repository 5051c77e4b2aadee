/*
 * Runs the change DAO against the Spring context in applicationContext.xml, each test inside a
 * transaction that the Spring test runner rolls back afterwards, so saved rows never outlive the
 * test. Every test seeds changes through change(), which saves them under company 99 with a status
 * looked up by its dno and optional configuration items by id. Each test then checks one DAO
 * method: the filtered and paged search through query() and find(), the dashboard counts, the
 * daily change number, the per-CI conflict count, the related-change lookup or autocomplete.
 * Users, status items, CIs and a request are read from data the context's database already holds.
 */
package com.lantavio.itsm.change.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lantavio.common.config.dictionary.dao.IDataDictionaryItemsDAO;
import com.lantavio.common.security.dao.IUserDAO;
import com.lantavio.itsm.change.dto.ChangeCountResultDTO;
import com.lantavio.itsm.change.dto.ChangeQueryDTO;
import com.lantavio.itsm.change.entity.Changes;
import com.lantavio.itsm.cim.dao.ICIDAO;
import com.lantavio.itsm.request.dao.IEventCountDAO;
import com.lantavio.itsm.request.dao.IRequestDAO;
import com.lantavio.itsm.request.entity.EventCount;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.hibernate.SessionFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class ChangeDAOTest {

    /**
     * Each saved change and each query() carries this company number, so a search sees only the
     * changes the test saved, unless the existing data also has changes under 99.
     */
    private static final Long COMPANY = 99L;

    @Autowired
    private IChangeDAO changeDAO;
    @Autowired
    private IDataDictionaryItemsDAO dataDictionaryItemsDAO;
    @Autowired
    private IUserDAO userDAO;
    @Autowired
    private ICIDAO ciDAO;
    @Autowired
    private IRequestDAO requestDAO;
    @Autowired
    private IEventCountDAO eventCountDAO;
    @Autowired
    private SessionFactory sessionFactory;

    /**
     * Parses in the JVM's default time zone; text in any other shape throws ParseException, which
     * is why the tests declare throws Exception.
     */
    static Date time(String text) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text);
    }

    /**
     * The status must exist as a dictionary item with this dno, and each id in cis must name an
     * existing configuration item; with no ids the cis collection is left as a new Changes has it.
     * The tests alter the returned object after it is saved (setChangeEnd, setTechnician,
     * setRelatedRequest) and still expect queries in the same transaction to see those values.
     */
    private Changes change(String title, String creator, String statusDno, Date createTime, Long... cis) {
        Changes change = new Changes();
        if (cis.length > 0) {
            change.setCis(ciDAO.findByIds(cis));
        }
        change.setEtitle(title);
        change.setCreator(creator);
        change.setCompanyNo(COMPANY);
        change.setCreateTime(createTime);
        change.setStatus(dataDictionaryItemsDAO.findUniqueBy("dno", statusDno));
        changeDAO.save(change);
        return change;
    }

    private ChangeQueryDTO query() {
        ChangeQueryDTO query = new ChangeQueryDTO();
        query.setCompanyNos(new Long[] {COMPANY});
        return query;
    }

    /**
     * Asks for the first 10 rows sorted by eno ascending, so the expected lists are in save order
     * as long as eno grows with each save.
     */
    private List<?> find(ChangeQueryDTO query) {
        return changeDAO.findPagerChange(query, 0, 10, "eno", "asc").getData();
    }

    @Test
    public void findPagerChangeAppliesEachFilterSortAndPage() throws Exception {
        Changes a = change("Upgrade router", "a", "change_new", time("2026-12-01 10:00"));
        Changes b = change("Replace disk", "b", "change_close", time("2026-12-03 10:00"));
        Changes c = change("Patch server", "c", "change_new", time("2026-12-05 10:00"));
        b.setChangeEnd(true);

        ChangeQueryDTO query = query();
        // Creator names are separated by a semicolon: a and b match, c does not.
        query.setCreatedByName("a;b");
        assertEquals(Arrays.asList(a, b), find(query));

        query = query();
        // The status filter takes the item's dcode, not the dno used to save it; a and c share
        // change_new.
        query.setStatusNo(a.getStatus().getDcode());
        assertEquals(Arrays.asList(a, c), find(query));

        query = query();
        // Only b, created on 12-03 at 10:00, lies between 12-02 and 12-04; a and c fall outside.
        query.setStartTime(time("2026-12-02 00:00"));
        query.setEndTime(time("2026-12-04 00:00"));
        assertEquals(Arrays.asList(b), find(query));

        query = query();
        // Only b is both marked ended and in the close status, so closeChange yields b alone.
        query.setCountQuery("closeChange");
        assertEquals(Arrays.asList(b), find(query));

        query = query();
        // myNotResolveChange narrows to the given creator's changes that are still open, here c's
        // change_new change.
        query.setCountQuery("myNotResolveChange");
        query.setCreator("c");
        assertEquals(Arrays.asList(c), find(query));

        // Sorted descending, the order is c, b, a; a start of 1 with a page size of 1 leaves b,
        // while the total still counts all 3.
        com.lantavio.common.dto.PageDTO page = changeDAO.findPagerChange(query(), 1, 1, "eno", "desc");
        assertEquals(3, page.getTotalSize());
        assertEquals(Arrays.asList(b), page.getData());
    }

    @Test
    public void bothAssigneeNameFiltersShareOneJoinAndTheEndDayStopsAtMidnight() throws Exception {
        Changes a = change("Upgrade router", "a", "change_new", time("2026-12-01 23:59"));
        Changes b = change("Replace disk", "b", "change_new", time("2026-12-02 00:00"));
        // The user with login tech is read from existing data; the full-name filter below expects
        // that user to be Tom Tech.
        a.setTechnician(userDAO.findUniqueBy("loginName", "tech"));
        b.setTechnician(a.getTechnician());

        ChangeQueryDTO query = query();
        query.setAssigneeName("tech");
        query.setAssigneeFullName("Tom Tech");
        // With both name filters set, each change still appears once rather than once per filter.
        assertEquals(Arrays.asList(a, b), find(query));
        query.setAssigneeFullName(null);
        // assignToMeChange looks at the technician, not the creator: the changes were created by a
        // and b but are assigned to tech.
        query.setCountQuery("assignToMeChange");
        query.setCreator("tech");
        assertEquals(Arrays.asList(a, b), find(query));

        query = query();
        // An end time of 12-01 00:00 covers the whole of 12-01: a at 23:59 is in, b at 12-02 00:00
        // is out.
        query.setEndTime(time("2026-12-01 00:00"));
        assertEquals(Arrays.asList(a), find(query));
        // A start on the same midnight keeps a, so the start bound is inclusive.
        query.setStartTime(time("2026-12-01 00:00"));
        assertEquals(Arrays.asList(a), find(query));
    }

    @Test
    public void countChangeCountsCompanyAndOwnChanges() throws Exception {
        Changes open = change("Upgrade router", "tech", "change_new", new Date());
        open.setTechnician(userDAO.findUniqueBy("loginName", "tech"));
        change("Replace disk", "tech", "change_close", new Date()).setChangeEnd(true);
        change("Patch server", "admin", "change_new", new Date());

        ChangeQueryDTO query = query();
        // Worked counts with creator tech. All 3 changes are in company 99. Tech's open change
        // gives myNotResolve 1 and tech's ended change gives myClose 1. The two change_new changes
        // give notResolve 2, and only the ended one gives close 1. The two without a technician
        // give notAssignee 2, and the one assigned to tech gives assignMy 1.
        query.setCreator("tech");
        ChangeCountResultDTO counts = changeDAO.countChange(query);
        assertEquals(Integer.valueOf(3), counts.getCountAllChanges());
        assertEquals(Integer.valueOf(1), counts.getMyNotResolveChange());
        assertEquals(Integer.valueOf(1), counts.getMyCloseChange());
        assertEquals(Integer.valueOf(2), counts.getNotResolveChange());
        assertEquals(Integer.valueOf(1), counts.getCloseChange());
        assertEquals(Integer.valueOf(2), counts.getNotAssigneeChange());
        assertEquals(Integer.valueOf(1), counts.getAssignMyChange());

        // With no company numbers, the company-wide total drops to 0 while tech's own open count
        // stays 1, so the per-creator counts do not depend on the company list.
        query.setCompanyNos(new Long[0]);
        counts = changeDAO.countChange(query);
        assertEquals(Integer.valueOf(0), counts.getCountAllChanges());
        assertEquals(Integer.valueOf(1), counts.getMyNotResolveChange());
    }

    @Test
    public void dayChangeCountNumbersFromCategoryRuleDateAndCount() {
        // The date part is today's yyyyMMdd in the default time zone, followed by a five-digit
        // running number.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String first = changeDAO.dayChangeCount("NET");
        assertTrue(first, first.matches("NET-" + today + "\\d{5}"));

        EventCount eventCount = new EventCount();
        eventCount.setType("itsm.change");
        // Saving one more EventCount of type itsm.change moves the running number up by one, and a
        // null category falls back to the Change prefix: if first ended in 00003, the next is
        // Change-, today's date, then 00004.
        eventCountDAO.save(eventCount);
        int next = Integer.parseInt(first.substring(first.length() - 5)) + 1;
        assertEquals("Change-" + today + String.format("%05d", next), changeDAO.dayChangeCount(null));
    }

    @Test
    public void statCiChangeConflictCountsTodaysChangesOfTheCi() throws Exception {
        // Created now on purpose, since only changes created today count as conflicts for a CI.
        change("Upgrade router", "a", "change_new", new Date(), 1L);
        change("Patch server", "a", "change_new", new Date(), 1L, 2L);
        change("Old patch", "a", "change_new", time("2020-01-01 10:00"), 2L);
        // a criteria query does not flush the join table rows of its alias by itself
        sessionFactory.getCurrentSession().flush();

        // CI 1 is in two changes from today; CI 2 is in one from today and one from 2020, and the
        // 2020 one is not counted.
        assertEquals(Integer.valueOf(2), changeDAO.statCiChangeConflict(1L));
        assertEquals(Integer.valueOf(1), changeDAO.statCiChangeConflict(2L));
    }

    @Test
    public void findRelatedChangePagerFollowsTheRelatedType() {
        Changes change = change("Raise quota", "a", "change_new", new Date());
        // A request with id 1 must already exist; the link is set after save and expected to be
        // seen by the query.
        change.setRelatedRequest(requestDAO.findByIds(new Long[] {1L}));

        ChangeQueryDTO query = new ChangeQueryDTO();
        query.setRelatedType("request");
        query.setRelatedEno(1L);
        assertEquals(Arrays.asList(change), changeDAO.findRelatedChangePager(query));
        // The same eno under the problem type finds nothing, so relatedType decides which relation
        // is searched.
        query.setRelatedType("problem");
        assertEquals(Collections.emptyList(), changeDAO.findRelatedChangePager(query));
    }

    @Test
    public void findChangeAutoCompleteMatchesAnyPartOfTheProperty() {
        Changes change = change("Upgrade router", "a", "change_new", new Date());
        change.setChangeNo("NET-2026121800001");
        // The text may match in the middle of the value, as grade rou does inside Upgrade router,
        // or at its start, as with the change number.
        assertEquals(Arrays.asList(change), changeDAO.findChangeAutoComplete("etitle", "grade rou"));
        assertEquals(Arrays.asList(change), changeDAO.findChangeAutoComplete("changeNo", "NET-2026"));
    }
}
