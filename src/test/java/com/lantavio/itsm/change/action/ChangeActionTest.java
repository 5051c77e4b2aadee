/*
 * End-to-end tests of the change module. Each step builds a fresh ChangeAction through the
 * context's bean factory so its dependencies are injected, sets the DTOs a request would carry,
 * then checks the result string and the data the action exposes. Helpers save a change in company
 * 50, load its details, run workflow steps and vote as a CAB member. Work commits as it goes, so
 * each test gives its change a distinct flum title and finds only its own rows, and a class-wide
 * SMTP server receives notices that arrive late.
 */
package com.lantavio.itsm.change.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.lantavio.common.config.autoComplete.dto.AutoCompleteDTO;
import com.lantavio.common.dto.PageDTO;
import com.lantavio.common.jbpm.JbpmFacade;
import com.lantavio.common.noticeRule.dto.NoticeInfoDTO;
import com.lantavio.common.noticeRule.service.INoticeRuleService;
import com.lantavio.common.tools.dto.HistoryRecordDTO;
import com.lantavio.itsm.change.dao.IApproveCommentDAO;
import com.lantavio.itsm.change.dto.ApproveCommentDTO;
import com.lantavio.itsm.change.dto.ApproveCommentGridDTO;
import com.lantavio.itsm.change.dto.ChangeCountResultDTO;
import com.lantavio.itsm.change.dto.ChangeDTO;
import com.lantavio.itsm.change.dto.ChangeDetailsDTO;
import com.lantavio.itsm.change.dto.ChangeGridDTO;
import com.lantavio.itsm.change.dto.ChangeQueryDTO;
import com.lantavio.itsm.change.entity.ApproveComment;
import com.lantavio.itsm.change.service.IApproveCommentService;
import com.lantavio.itsm.change.service.IChangeService;
import com.lantavio.itsm.itsop.itsopuser.dto.CustomerDataCountDTO;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;

import javax.sql.DataSource;

import org.jbpm.api.task.Task;
import org.junit.AfterClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Every job of the change module through ChangeAction, which the program's context creates and
 * wires as Struts does; the changes are made in company 50 and commit, as over HTTP.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ChangeActionTest {

    /**
     * Every helper saves and queries in this company, so details and lists only see changes made
     * here.
     */
    private static final Long COMPANY = 50L;

    /**
     * Lives as long as the class, since the notices of a job are sent after it returns.
     */
    @ClassRule
    public static final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP.port(Integer.getInteger("mail.port")));

    /**
     * ChangeService sends notices from threads of their own: they end before the mail server stops.
     */
    @AfterClass
    public static void waitForTheNotices() throws InterruptedException {
        // Thread-\d+ is the default name of a thread created without one, which is how the notice
        // threads are recognised. Each gets up to five seconds to finish before the class rule
        // stops the mail server.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().matches("Thread-\\d+")) {
                thread.join(5000);
            }
        }
    }

    @Autowired
    private ApplicationContext context;
    @Autowired
    private JbpmFacade jbpmFacade;
    @Autowired
    private IApproveCommentService approveCommentService;
    @Autowired
    private IApproveCommentDAO approveCommentDAO;
    @Autowired
    private DataSource dataSource;
    @Autowired
    private IChangeService changeService;
    @Autowired
    private PlatformTransactionManager transactionManager;

    private ChangeAction action() {
        // createBean creates and autowires a new action each time, so no request state carries
        // over from one step to the next.
        return context.getAutowireCapableBeanFactory().createBean(ChangeAction.class);
    }

    private Long save(String title, Long... cis) {
        ChangeDTO dto = new ChangeDTO();
        dto.setEtitle(title);
        dto.setEdesc("Test change");
        dto.setCreator("admin");
        dto.setCompanyNo(COMPANY);
        dto.setCategoryNo(2L);
        dto.setTechnicianNo(2L);
        // An empty vararg becomes null, not an empty array, so a change saved without
        // configuration items has no cis at all.
        dto.setCis(cis.length > 0 ? cis : null);
        // One existing attachment id plus an attachment name. The save test counts two attachment
        // rows, and the export lists two file names for the change.
        dto.setAids(new Long[] {1L});
        dto.setAttachmentStr("notes.txt");
        dto.setActionName("Create change");
        ChangeAction action = action();
        action.setChangeDTO(dto);
        // saveChange answers "eno" and leaves the new event number on the action. That number is
        // the handle for every later step.
        assertEquals("eno", action.saveChange());
        return action.getEno();
    }

    private ChangeQueryDTO query(Long eno) {
        ChangeQueryDTO query = new ChangeQueryDTO();
        query.setEno(eno);
        query.setCompanyNos(new Long[] {COMPANY});
        return query;
    }

    private ChangeDetailsDTO details(Long eno) {
        ChangeAction action = action();
        action.setQueryDTO(query(eno));
        // changeEdit still answers detailDTO for a deleted change, but the details then carry a
        // null eno, which the delete test checks.
        assertEquals("detailDTO", action.changeEdit());
        return action.getDetailDTO();
    }

    private static List<Long> enos(PageDTO page) {
        List<Long> enos = new ArrayList<Long>();
        for (Object row : page.getData()) {
            enos.add(((ChangeGridDTO) row).getEno());
        }
        return enos;
    }

    /**
     * Runs one workflow step through changeAction. The pid is read fresh each time because
     * reopening starts a new process instance. changeAction names the step, reviewAction chooses
     * goBack or close during review, and taskId with acDTO carry an approver's task and vote.
     */
    private void act(Long eno, String changeAction, String reviewAction, String taskId, ApproveCommentDTO acDTO) {
        ChangeDTO dto = new ChangeDTO();
        dto.setEno(eno);
        dto.setPid(details(eno).getPid());
        dto.setChangeAction(changeAction);
        dto.setAction(reviewAction);
        dto.setTaskId(taskId);
        ChangeAction action = action();
        action.setChangeDTO(dto);
        action.setAcDTO(acDTO);
        action.setHistoryRecordDto(new HistoryRecordDTO());
        assertEquals("success", action.changeAction());
    }

    private void approve(Long eno, String approver, boolean agreed) {
        ApproveCommentDTO acDTO = new ApproveCommentDTO();
        acDTO.setApprover(approver);
        acDTO.setAgreed(agreed);
        // Takes the approver's first open task, so this only works while that approver has no
        // other change waiting for them.
        Task task = (Task) jbpmFacade.findTaskDtos(approver, 0, 1).getData().get(0);
        act(eno, "memberApprover", null, task.getId(), acDTO);
    }

    /**
     * Called with no ids it only names the change, which is how listing and deleting approve
     * comments use it.
     */
    private ApproveCommentDTO approvers(Long eno, Long... ids) {
        ApproveCommentDTO acDTO = new ApproveCommentDTO();
        acDTO.setEno(eno);
        acDTO.setCabMemberId(ids);
        return acDTO;
    }

    private List<?> approveComments(Long eno) {
        ChangeAction action = action();
        action.setAcDTO(approvers(eno));
        assertEquals("success", action.findAllApporveComment());
        return action.getPagesDTO().getData();
    }

    private static String read(InputStream stream) {
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token.
        return new Scanner(stream, "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void saveChangeNumbersItStartsItsWorkflowAndNotifies() throws Exception {
        // Links CI 1. The assertions below expect one history record, two attachment rows and two
        // notice mails from this single save.
        Long eno = save("Upgrade flumsave", 1L);

        ChangeDetailsDTO change = details(eno);
        assertTrue(change.getChangeNo(), change.getChangeNo().startsWith("NET-"));
        assertEquals("New", change.getStatusName());
        assertTrue(change.isNeedApprove());
        // A new change offers both branches out of the plan: sending it to every approver, or
        // starting implementation directly.
        assertEquals(new HashSet<String>(Arrays.asList("每个审批委员", "开始实施")), change.getOutcomesSet());
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from HistoryRecord where eno = ?", Integer.class, eno));
        assertEquals(Integer.valueOf(2), jdbc.queryForObject("select count(*) from EventAttachment where eno = ?", Integer.class, eno));
        // Notices are sent on other threads after saveChange returns, so the test waits up to five
        // seconds for two messages instead of counting them at once.
        assertTrue(greenMail.waitForIncomingEmail(5000, 2));
    }

    @Test
    public void saveChangeWithAnActionSendsEachNoticeUnderItsOwnRule() throws Exception {
        // Unwraps the proxies to reach the real service, so its noticeRuleService field can be
        // swapped for a recorder and restored in the finally block.
        Object service = AopTestUtils.getUltimateTargetObject(changeService);
        Object mailer = ReflectionTestUtils.getField(service, "noticeRuleService");
        final CountDownLatch saved = new CountDownLatch(1);
        final List<String> rules = Collections.synchronizedList(new ArrayList<String>());
        ReflectionTestUtils.setField(service, "noticeRuleService", new INoticeRuleService() {
            public void commonNotice(NoticeInfoDTO notice) {
                try {
                    // Each notice blocks until the save has returned. A notice sent on the
                    // caller's thread would wait here forever, so the test would hang.
                    saved.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                rules.add(notice.getNoticeRuleNo());
            }
        });
        try {
            ChangeDTO dto = new ChangeDTO();
            dto.setEtitle("Upgrade flumnotice");
            dto.setCreator("admin");
            dto.setCompanyNo(COMPANY);
            dto.setAction("conflict");
            changeService.saveChange(dto);
            saved.countDown();
            // Polls up to 50 times at 100 ms, about five seconds, for the three rules to be
            // recorded.
            for (int wait = 0; rules.size() < 3 && wait < 50; wait++) {
                Thread.sleep(100);
            }
        } finally {
            ReflectionTestUtils.setField(service, "noticeRuleService", mailer);
        }
        // Compared as sets because the notice threads may finish in any order. The conflict action
        // adds change_conflict_notice to the two other rules.
        assertEquals(new HashSet<String>(Arrays.asList("notice_change_14", "change_conflict_notice", "notice_change_12")),
                new HashSet<String>(rules));
    }

    @Test
    public void findPagerChangeListsByQueryAndByCustomFilter() {
        Long eno = save("Upgrade flumlist");
        ChangeQueryDTO query = query(null);
        query.setEtitle("flumlist");
        ChangeAction action = action();
        action.setQueryDTO(query);
        assertEquals("success", action.findPagerChange());
        assertEquals(Arrays.asList(eno), enos(action.getPagesDTO()));

        // Filter 1 is a stored custom filter. Rows go up to 1000 so the new change lands on the
        // first page, whatever else the filter matches.
        query.setFilterId(1L);
        action.setRows(1000);
        assertEquals("success", action.findPagerChangeByCustomFilter());
        assertTrue(enos(action.getPagesDTO()).contains(eno));
    }

    @Test
    public void editDeleteAndViewAChange() {
        Long eno = save("Upgrade flumedit");
        ChangeDTO dto = new ChangeDTO();
        dto.setEno(eno);
        dto.setEtitle("Upgrade flumedited");
        dto.setCompanyNo(COMPANY);
        ChangeAction action = action();
        action.setChangeDTO(dto);
        assertEquals("success", action.editChange());
        dto.setChecklist("Ping every site");
        // The same DTO, now with a checklist, goes through the base-info edit. The print view
        // later shows that checklist.
        assertEquals("success", action.editChangeBaseInfo());

        action.setQueryDTO(query(eno));
        assertEquals("changeInfo", action.changeInfo());
        assertEquals("Upgrade flumedited", action.getDetailDTO().getEtitle());
        // changeToPrint refills the detail DTO, this time with the checklist set by the base-info
        // edit.
        assertEquals("detailDTO", action.changeToPrint());
        assertEquals("Ping every site", action.getDetailDTO().getChecklist());

        // ids holds event numbers here, so deleteChange removes this change.
        action.setIds(new Long[] {eno});
        assertEquals("success", action.deleteChange());
        assertNull(details(eno).getEno());
    }

    @Test
    public void approversAreAddedListedEditedAndRemoved() {
        Long eno = save("Upgrade flumcab");
        ChangeAction action = action();
        action.setAcDTO(approvers(eno, 1L, 2L));
        // Cab member ids 1 and 2 become two approve comments, which the listing below returns.
        assertEquals("success", action.addApproveComment());
        List<?> comments = approveComments(eno);
        assertEquals(2, comments.size());
        ChangeDTO changeDTO = new ChangeDTO();
        changeDTO.setEno(eno);
        action.setChangeDTO(changeDTO);
        // changeApproveMemberExist answers result and sets the flag to true once the change has
        // approvers.
        assertEquals("result", action.changeApproveMemberExist());
        assertTrue(action.isResult());

        ApproveCommentDTO edit = new ApproveCommentDTO();
        // Edits the first listed comment by its acId, so the next listing shows the new text in
        // the same position.
        edit.setAcId(((ApproveCommentGridDTO) comments.get(0)).getAcId());
        edit.setAgreed(false);
        edit.setComment("Not this week");
        action.setAcDTO(edit);
        assertEquals("success", action.editApproveComment());
        assertEquals("Not this week", ((ApproveCommentGridDTO) approveComments(eno).get(0)).getComment());

        action.setAcDTO(approvers(eno));
        // ids holds approve-comment ids here, not event numbers. Removing one of two leaves one.
        action.setIds(new Long[] {edit.getAcId()});
        assertEquals("success", action.deleteApproveComment());
        assertEquals(1, approveComments(eno).size());
    }

    @Test
    public void theWorkflowTakesAChangeFromApprovalToCloseAndReopensIt() {
        Long eno = save("Upgrade flumflow");
        ChangeAction action = action();
        action.setAcDTO(approvers(eno, 1L, 2L));
        action.addApproveComment();
        String pid = details(eno).getPid();

        // submitApprover moves the change to Approval. It stays there after the first of two
        // approvals and becomes Implementing only after the second.
        act(eno, "submitApprover", null, null, null);
        assertEquals("Approval", details(eno).getStatusName());
        approve(eno, "cab1", true);
        assertEquals("Approval", details(eno).getStatusName());
        approve(eno, "cab2", true);
        assertEquals("Implementing", details(eno).getStatusName());
        act(eno, "startImplement", null, null, null);
        act(eno, "implementComplete", null, null, null);
        // Once implementation is complete, the review offers 结束 and 退回变更实施. goBack takes the
        // second, after which only 复审 is offered until implementation completes again.
        assertEquals(new HashSet<String>(Arrays.asList("结束", "退回变更实施")), details(eno).getOutcomesSet());
        act(eno, "review", "goBack", null, null);
        assertEquals(Collections.singleton("复审"), details(eno).getOutcomesSet());
        act(eno, "implementComplete", null, null, null);
        act(eno, "review", "close", null, null);
        assertEquals("Closed", details(eno).getStatusName());
        assertTrue(details(eno).isChangeEnd());

        // Reopening resets the status to New, clears the end flag and starts a new process
        // instance, so the pid differs from the one read at the start.
        act(eno, "reopen", null, null, null);
        ChangeDetailsDTO reopened = details(eno);
        assertEquals("New", reopened.getStatusName());
        assertFalse(reopened.isChangeEnd());
        assertFalse(pid.equals(reopened.getPid()));
    }

    @Test
    public void countChangeCountsTheNewChangeAndItsTask() {
        ChangeAction action = action();
        ChangeQueryDTO query = query(null);
        // Counts for the login tech are read before and after one save, because other tests add
        // changes to the same database. Each of the three totals must rise by exactly one.
        query.setCreator("tech");
        action.setQueryDTO(query);
        assertEquals("crDTO", action.countChange());
        ChangeCountResultDTO before = action.getCrDTO();
        save("Upgrade flumcount");
        action.countChange();
        assertEquals(before.getCountAllChanges() + 1, action.getCrDTO().getCountAllChanges().intValue());
        assertEquals(before.getAssignMyChange() + 1, action.getCrDTO().getAssignMyChange().intValue());
        assertEquals(before.getMyTask() + 1, action.getCrDTO().getMyTask().intValue());
    }

    @Test
    public void requestsAndProblemsAreRelatedListedAndRemoved() {
        Long eno = save("Upgrade flumrelated");
        ChangeAction action = action();
        action.setEno(eno);
        // ids holds request 1 to relate here, then problem 2 below.
        action.setIds(new Long[] {1L});
        assertEquals("success", action.addChangeRelatedRequest());
        action.setIds(new Long[] {2L});
        assertEquals("success", action.addChangeRelatedProblem());
        assertEquals("success", action.getChangeRelatedRequest());
        assertEquals(1, action.getPagesDTO().getTotalSize());
        assertEquals("success", action.getChangeRelatedProblem());
        assertEquals(1, action.getPagesDTO().getTotalSize());

        ChangeQueryDTO query = new ChangeQueryDTO();
        query.setRelatedType("request");
        query.setRelatedEno(1L);
        action.setQueryDTO(query);
        // The reverse lookups go from a request or problem number back to the changes related to
        // it. Both must include this change.
        assertEquals("success", action.findRelatedChangeByEno());
        assertTrue(enos(action.getPagesDTO()).contains(eno));
        query.setRelatedType("problem");
        query.setRelatedEno(2L);
        assertEquals("success", action.findRelatedChangePager());
        assertTrue(enos(action.getPagesDTO()).contains(eno));

        // ids still holds problem 2, so the problem relation goes first. ids then switches to
        // request 1.
        assertEquals("success", action.deleteChangeRelatedProblem());
        action.setIds(new Long[] {1L});
        assertEquals("success", action.deleteChangeRelatedRequest());
        action.getChangeRelatedRequest();
        assertEquals(0, action.getPagesDTO().getTotalSize());
        action.getChangeRelatedProblem();
        assertEquals(0, action.getPagesDTO().getTotalSize());

        // a change saved in the same transaction has no problem list yet; the same problem twice is added once
        new TransactionTemplate(transactionManager).execute(status -> {
            // The outer transaction is still open when the problem relations are added, which is
            // the case the comment above describes.
            action.setEno(save("Upgrade flumrelated again"));
            action.setIds(new Long[] {2L, 2L});
            assertEquals("success", action.addChangeRelatedProblem());
            action.getChangeRelatedProblem();
            assertEquals(1, action.getPagesDTO().getTotalSize());
            return null;
        });
    }

    @Test
    public void exportWritesTheChangesWithWorkTimeCostAndAttachments() {
        Long eno = save("Upgrade flumexport");
        String changeNo = details(eno).getChangeNo();
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Cost and a plan end time are written directly, so the export has work time and fees to
        // show. An actualTime of 1500, read as minutes, is 25 hours and is expected as 1天1小时0分,
        // while 12.5 appears as is.
        jdbc.update("insert into Cost (eno, eventType, actualTime, totalFees) values (?, 'itsm.change', 1500, 12.5)", eno);
        jdbc.update("update Changes set planEndTime = current_timestamp where eno = ?", eno);
        ChangeAction action = action();
        ChangeQueryDTO query = new ChangeQueryDTO();
        query.setEtitle("flumexport");
        action.setQueryDTO(query);
        assertEquals("exportFileSuccessful", action.exportChange());
        String csv = read(action.getExportStream());
        assertTrue(csv, csv.contains("\"" + changeNo + "\",\"Upgrade flumexport\""));
        assertTrue(csv, csv.contains("\"1天1小时0分\",\"12.5\""));
        // Both attachment names share one quoted cell, each followed by CRLF.
        assertTrue(csv, csv.contains("\"rollback-plan.docx\r\nnotes.txt\r\n\""));

        // With unAtt set to unhave, the export leaves out this change, which has attachments.
        action.setUnAtt("unhave");
        action.setFileName("变更");
        assertEquals("exportFileSuccessful", action.exportunAttachmentChange());
        assertFalse(read(action.getExportStream()).contains(changeNo));

        action.setUnAtt(null);
        // Without a query DTO, the export falls back to the full-text query. Setting a filter id
        // afterwards switches to the custom filter. Each path must still include the change.
        action.setQueryDTO(null);
        action.getCompassQueryDTO().setQueryString("flumexport");
        action.getCompassQueryDTO().setCompanyNos(new Long[] {COMPANY});
        action.exportChange();
        assertTrue(read(action.getExportStream()).contains(changeNo));

        query.setFilterId(1L);
        action.setQueryDTO(query);
        action.exportChange();
        assertTrue(read(action.getExportStream()).contains(changeNo));
    }

    @Test
    public void fullSearchFindsTheChangeByTitle() {
        Long eno = save("Upgrade flumsearch");
        ChangeAction action = action();
        action.getCompassQueryDTO().setQueryString("flumsearch");
        action.getCompassQueryDTO().setCompanyNos(new Long[] {COMPANY});
        assertEquals("success", action.fullSearch());
        assertEquals(Arrays.asList(eno), enos(action.getPagesDTO()));
    }

    @Test
    public void companyCountsConflictsAndAutoComplete() {
        // Both changes link CI 2, which gives the conflict report for that item something to show.
        save("Patch flumauto", 2L);
        save("Patch flumauto again", 2L);
        ChangeAction action = action();
        action.setLoginName("admin");
        assertEquals("countResult", action.changeDataCountByCompanyNo());
        // The organisation names come back one per company in a fixed order, which the assertion
        // checks exactly.
        List<String> companies = new ArrayList<String>();
        for (CustomerDataCountDTO count : action.getCountsDTO()) {
            companies.add(count.getOrgName());
        }
        assertEquals(Arrays.asList("Lantavio", "Acme Ltd"), companies);

        ChangeDTO dto = new ChangeDTO();
        dto.setCis(new Long[] {2L});
        action.setChangeDTO(dto);
        assertEquals("conflictResult", action.statCiChangeConflict());
        // The report for CI 2 starts with the item's name db01, followed by a bracketed list.
        assertTrue(action.getConflictResult(), action.getConflictResult().startsWith("db01:["));

        action.setPropertyName("etitle");
        // The term matches only the second title, so that title is the first suggestion.
        action.setTerm("flumauto ag");
        assertEquals("autoCompleteDTO", action.findChangeAutoComplete());
        AutoCompleteDTO suggestion = action.getAutoCompleteDTO().get(0);
        assertEquals("Patch flumauto again", suggestion.getLabel());
    }

    @Test
    public void approveCommentServiceSavesEditsAndDeletesAnOpinion() {
        ApproveCommentDTO dto = new ApproveCommentDTO();
        // Approver number 3 resolves to the user whose login is cab1, as the next assertion
        // checks.
        dto.setApproverNo(3L);
        dto.setAgreed(true);
        dto.setComment("flum opinion");
        approveCommentService.saveApproveComment(dto);
        ApproveComment saved = approveCommentDAO.findUniqueBy("comment", "flum opinion");
        assertEquals("cab1", saved.getApprover().getLoginName());

        dto.setAcId(saved.getAcId());
        // Editing with a null approver number clears the stored approver, as the null check after
        // the edit shows.
        dto.setApproverNo(null);
        dto.setComment("flum opinion edited");
        approveCommentService.editApproveComment(dto);
        ApproveComment edited = approveCommentDAO.findById(saved.getAcId());
        assertEquals("flum opinion edited", edited.getComment());
        assertNull(edited.getApprover());

        approveCommentService.deleteApproveComment(new Long[] {saved.getAcId()});
        // Deleting by acId removes the row, so findById returns null.
        assertNull(approveCommentDAO.findById(saved.getAcId()));
    }
}
