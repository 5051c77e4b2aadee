package com.lantavio.itsm.change.service;

import com.lantavio.common.compass.dto.CompassQueryDTO;
import com.lantavio.common.config.autoComplete.dto.AutoCompleteDTO;
import com.lantavio.common.dto.PageDTO;
import com.lantavio.common.tools.dto.HistoryRecordDTO;
import com.lantavio.itsm.change.dto.ApproveCommentDTO;
import com.lantavio.itsm.change.dto.ChangeCountResultDTO;
import com.lantavio.itsm.change.dto.ChangeDTO;
import com.lantavio.itsm.change.dto.ChangeDetailsDTO;
import com.lantavio.itsm.change.dto.ChangeQueryDTO;
import com.lantavio.itsm.itsop.itsopuser.dto.CustomerDataCountDTO;

import java.io.InputStream;
import java.util.List;

/**
 * Paging, approval opinions, request and problem links, and exports for change records. The
 * sortFild and sortOrder parameters keep this spelling in every method that sorts.
 */
public interface IChangeService {

    /**
     * 查询当前人相关的change，如：1、是该change的配置的责任人时   2、是该change的执行组成员   3、或该change运作中某项任务的执行人
     * @param changeQueryDTO
     * @param pageNo
     * @param pageSize
     * @param sortFild 排序字段
     * @param sortOrder 排序方式
     * @return
     */
    public PageDTO findPagerChange(ChangeQueryDTO changeQueryDTO, int pageNo, int pageSize , String sortFild,
                                   String sortOrder);

    /**
     * 根据自定义query的id查找返回对应的查询分页列表
     * @param changeQueryDTO
     * @param pageNo
     * @param pageSize
     * @param sortFild
     * @param sortOrder
     * @return
     */
    public PageDTO findChangePagerByCustomFilter(ChangeQueryDTO changeQueryDTO, int pageNo, int pageSize , String sortFild,
                                                  String sortOrder);


    public Long saveChange(ChangeDTO changeDTO);


    public void saveChangePlan(ChangeDTO changeDTO);


    public void editChange(ChangeDTO changeDTO);


    public void deleteChange(Long[] changeIds);

    public ChangeDetailsDTO findChangeInfo(ChangeQueryDTO changeQueryDTO);

    public void editApproveComment(ApproveCommentDTO approveCommentDTO);

    public void addApproveComment(ApproveCommentDTO approveCommentDTO);

    /**
     * Unlike IApproveCommentService.deleteApproveComment, this also takes the id of the change
     * that the opinions belong to.
     */
    public void deleteApproveComment(Long changeId, Long[] ids);

    public PageDTO findAllApporveComment(Long changeid, int pageNo, int pageSize);

    /**
     * change 流程下通用action
     * @param changeDTO
     * @param approveCommentDTO
     * @param historyRecordDTO
     */
    void changeAction(ChangeDTO changeDTO, ApproveCommentDTO approveCommentDTO, HistoryRecordDTO historyRecordDTO);

    boolean changeApproveMemberExist(ChangeDTO changeDTO);

    ChangeCountResultDTO countChange(ChangeQueryDTO changeQueryDTO);

    /**
     * Requests and problems are linked to a change through the many-to-many lists relatedRequest
     * and relatedProblems on Changes.
     */
    void addRelatedRequest(Long changeid, Long[] requestIds);

    void deleteRelatedRequest(Long changeId,Long[] requestIds);

    PageDTO getChangeRelatedRequest(Long changeId, int pageNo, int pageSize);

    PageDTO getChangeRelatedProblem(Long changeId, int pageNo, int pageSize);

    /**
     * Three exports share this name. They choose rows by a ChangeQueryDTO, by a saved custom
     * filter's id, or by a full-text CompassQueryDTO.
     */
    public InputStream exportChangeItems(ChangeQueryDTO changeQueryDTO,String sortFild,String sortOrder,String isSelect);

    void addRelatedProblem(Long changeId,Long[] ids);

    void deleteRelatedProblem(Long changeId,Long[] ids);

    /**
     * 全文检索
     * @param queryDTO 查询对象
     * @param pageNo
     * @param pageSize
     * @return
     */
    PageDTO fullSearch(CompassQueryDTO queryDTO, int pageNo, int pageSize);

    /**
     * Takes the same parameters and sort arguments as findPagerChange.
     */
    public PageDTO findRelatedChangePager(ChangeQueryDTO changeQueryDTO, int pageNo, int pageSize , String sortFild,
                                   String sortOrder);

    /**
     * Counts changes per customer company of the user with this login name.
     */
    List<CustomerDataCountDTO> changeDataCountByCompanyNo(String loginName);

     String statCiChangeConflict(Long[] ids);

    /**
     * 变更多维查询的自动补齐
     * @param propertyName
     * @param term
     * @return
     */
    public List<AutoCompleteDTO> findChangeAutoComplete(String propertyName, String term);

    public InputStream exportChangeItems(Long filterId, String isSelect, String sortFild, String sortOrder);

    public InputStream exportChangeItems(CompassQueryDTO query, String isSelect);
}
