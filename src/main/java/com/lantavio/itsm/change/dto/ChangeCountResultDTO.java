/*
 * Holds the counters for a change summary, one Integer per category of changes or tasks, as
 * returned by IChangeService.countChange. Every counter starts at 0 rather than null, so a caller
 * that fills only some of them still returns zero for the rest. Unlike the comment DTOs it does
 * not extend BaseDTO, and it holds no logic. Nothing keeps the counters consistent with each
 * other, so the partial counts need not add up to countAllChanges.
 */
package com.lantavio.itsm.change.dto;

public class ChangeCountResultDTO {

    /**
     * The starting values of 0 only cover fresh objects. A setter called with null stores null, so
     * readers of the getters should not assume a non-null value.
     */
    private Integer countAllChanges = 0;//所有变更
    private Integer myNotResolveChange = 0;//我申请的和负责的未处理变更
    private Integer myNotPassChange = 0;//我申请的未通过变更
    private Integer myPassChange =0;//我申请的通过变更
    private Integer myCloseChange = 0;//我申请的已完成变更
    private Integer notResolveChange = 0;//未处理变更（已分派）
    private Integer closeChange = 0;//已完成变更
    private Integer notAssigneeChange = 0;//未分派的变更
    private Integer myTask = 0;//分配给我的任务
    private Integer myGroupTask = 0;//我组的任务
    private Integer assignMyChange = 0;//分配给我的变更


    /**
     * No-argument constructor; it leaves every counter at its starting 0.
     */
    public ChangeCountResultDTO() {
    }

    public Integer getCountAllChanges() {
        return countAllChanges;
    }

    public void setCountAllChanges(Integer countAllChanges) {
        this.countAllChanges = countAllChanges;
    }

    public Integer getMyNotResolveChange() {
        return myNotResolveChange;
    }

    public void setMyNotResolveChange(Integer myNotResolveChange) {
        this.myNotResolveChange = myNotResolveChange;
    }

    public Integer getMyNotPassChange() {
        return myNotPassChange;
    }

    public void setMyNotPassChange(Integer myNotPassChange) {
        this.myNotPassChange = myNotPassChange;
    }

    public Integer getMyPassChange() {
        return myPassChange;
    }

    public void setMyPassChange(Integer myPassChange) {
        this.myPassChange = myPassChange;
    }

    public Integer getMyCloseChange() {
        return myCloseChange;
    }

    public void setMyCloseChange(Integer myCloseChange) {
        this.myCloseChange = myCloseChange;
    }

    public Integer getNotResolveChange() {
        return notResolveChange;
    }

    public void setNotResolveChange(Integer notResolveChange) {
        this.notResolveChange = notResolveChange;
    }

    public Integer getCloseChange() {
        return closeChange;
    }

    public void setCloseChange(Integer closeChange) {
        this.closeChange = closeChange;
    }

    public Integer getNotAssigneeChange() {
        return notAssigneeChange;
    }

    public void setNotAssigneeChange(Integer notAssigneeChange) {
        this.notAssigneeChange = notAssigneeChange;
    }

    public Integer getMyTask() {
        return myTask;
    }

    public void setMyTask(Integer myTask) {
        this.myTask = myTask;
    }

    public Integer getMyGroupTask() {
        return myGroupTask;
    }

    public void setMyGroupTask(Integer myGroupTask) {
        this.myGroupTask = myGroupTask;
    }

    public Integer getAssignMyChange() {
        return assignMyChange;
    }

    public void setAssignMyChange(Integer assignMyChange) {
        this.assignMyChange = assignMyChange;
    }
}
