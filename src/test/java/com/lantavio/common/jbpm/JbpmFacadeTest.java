/*
 * Drives the change workflow through JbpmFacade, passing a ChangeDTO as the process variable named
 * dto, from the plan step through approval, implementation and review to the end. Helpers build
 * the DTO with a creator, a technician and one approval comment per approver, read the current
 * activity names of an instance, and return the first task in a user's list. Each test checks
 * where the instance waits after each transition and which personal or group tasks exist.
 */
package com.lantavio.common.jbpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lantavio.common.dto.PageDTO;
import com.lantavio.itsm.change.dto.ApproveCommentGridDTO;
import com.lantavio.itsm.change.dto.ChangeDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jbpm.api.task.Task;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The change process on the engine, driven as ChangeService drives it. Each test has users of
 * its own, since the engine keeps its tasks for the whole run.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class JbpmFacadeTest {

    @Autowired
    private JbpmFacade jbpmFacade;

    /**
     * Each approver name becomes one ApproveCommentGridDTO. The second test shows that each entry
     * in this list gets its own approval task.
     */
    private static ChangeDTO dto(String creator, String technician, String... approvers) {
        ChangeDTO dto = new ChangeDTO();
        dto.setCreator(creator);
        dto.setTechnicianName(technician);
        List<ApproveCommentGridDTO> comments = new ArrayList<ApproveCommentGridDTO>();
        for (String approver : approvers) {
            ApproveCommentGridDTO comment = new ApproveCommentGridDTO();
            comment.setApprover(approver);
            comments.add(comment);
        }
        dto.setApproveCommentDTO(comments);
        return dto;
    }

    /**
     * Every start and completion passes the DTO as the only variable, under the key dto.
     */
    private static Map<String, Object> variables(ChangeDTO dto) {
        return Collections.<String, Object>singletonMap("dto", dto);
    }

    private Set<String> activities(String pid) {
        return jbpmFacade.getActivityNamesByInstance(jbpmFacade.getInstanceById(pid));
    }

    /**
     * Takes the first task on page 0 of the user's list. This is only correct while the user has
     * exactly one open task when it is called.
     */
    private String taskOf(String user) {
        return ((Task) jbpmFacade.findTaskDtos(user, 0, 10).getData().get(0)).getId();
    }

    @Test
    public void startAndNextWaitsInThePlanWithItsOutcomes() {
        String pid = jbpmFacade.startProcessAndNext("change", variables(dto("wf-a", "wf-tech-a")));
        // A second instance for the same technician gives the paging check below two tasks to
        // split.
        String other = jbpmFacade.startProcessAndNext("change", variables(dto("wf-a", "wf-tech-a")));

        assertEquals(Collections.singleton("变更计划"), activities(pid));
        assertEquals(new HashSet<String>(Arrays.asList("每个审批委员", "开始实施")), jbpmFacade.getOutcomes(pid));
        // The total size counts the tasks of both instances, while a page of size 1 holds one row.
        PageDTO page = jbpmFacade.findTaskDtos("wf-tech-a", 1, 1);
        assertEquals(2, page.getTotalSize());
        assertEquals(1, page.getData().size());
        assertEquals(Collections.singleton("变更计划"), activities(other));
    }

    @Test
    public void eachApproverGetsATaskAndTheDecisionFollowsTheApproval() {
        ChangeDTO dto = dto("wf-b", "wf-tech-b", "wf-cab1", "wf-cab2");
        String pid = jbpmFacade.startProcessAndNext("change", variables(dto));
        jbpmFacade.takeTask(pid, "变更计划", "", "每个审批委员");
        assertEquals(1, jbpmFacade.findTaskDtos("wf-cab1", 0, 10).getTotalSize());
        assertEquals(1, jbpmFacade.findTaskDtos("wf-cab2", 0, 10).getTotalSize());

        // With approval still unset on the DTO, finishing one of two approver tasks leaves the
        // instance at 审批, waiting for the other approver.
        jbpmFacade.completeTask(taskOf("wf-cab1"), "审批结束", variables(dto));
        assertEquals(Collections.singleton("审批"), activities(pid));
        // Setting approval before the last approver completes sends the instance on to 待实施. The
        // refused case below completes without it, and that instance returns to 变更计划.
        dto.setApproval(true);
        jbpmFacade.completeTask(taskOf("wf-cab2"), "审批结束", variables(dto));
        assertEquals(Collections.singleton("待实施"), activities(pid));

        ChangeDTO refused = dto("wf-b", "wf-tech-b", "wf-cab3");
        String refusedPid = jbpmFacade.startProcessAndNext("change", variables(refused));
        jbpmFacade.takeTask(refusedPid, "变更计划", "", "每个审批委员");
        jbpmFacade.completeTask(taskOf("wf-cab3"), "审批结束", variables(refused));
        assertEquals(Collections.singleton("变更计划"), activities(refusedPid));
    }

    @Test
    public void theReviewGoesBackToImplementationOrEnds() {
        String pid = jbpmFacade.startProcessAndNext("change", variables(dto("wf-c", "wf-tech-c")));
        jbpmFacade.takeTask(pid, "变更计划", "", "开始实施");
        jbpmFacade.takeTask(pid, "变更实施", "", "复审");
        // At 复审 the creator wf-c holds a group task, not a personal task.
        assertEquals(1, jbpmFacade.findGroupTaskDtos("wf-c", 0, 10).getTotalSize());

        jbpmFacade.takeTask(pid, "复审", "", "退回变更实施");
        assertEquals(Collections.singleton("变更实施"), activities(pid));
        jbpmFacade.takeTask(pid, "变更实施", "", "复审");
        // Completing the review as wf-c with 结束 ends the instance. getInstanceById then returns
        // null, and the group task is gone.
        jbpmFacade.takeTask(pid, "复审", "wf-c", "结束");
        assertNull(jbpmFacade.getInstanceById(pid));
        assertEquals(0, jbpmFacade.findGroupTaskDtos("wf-c", 0, 10).getTotalSize());
    }
}
