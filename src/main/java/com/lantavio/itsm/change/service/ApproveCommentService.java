/*
 * Saves, edits and deletes approval comments. Each ApproveCommentDTO is turned into an
 * ApproveComment entity, and its approver number is resolved to a User through the user DAO before
 * the entity goes to the comment DAO.
 */
package com.lantavio.itsm.change.service;

import com.lantavio.common.security.dao.IUserDAO;
import com.lantavio.itsm.change.dao.IApproveCommentDAO;
import com.lantavio.itsm.change.dto.ApproveCommentDTO;
import com.lantavio.itsm.change.entity.ApproveComment;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class ApproveCommentService implements IApproveCommentService {

    @Autowired
    private IApproveCommentDAO approveCommentDAO;

    @Autowired
    private IUserDAO userDAO;

    @Override
    public void saveApproveComment(ApproveCommentDTO dto) {
        ApproveComment ac = new ApproveComment();
        ApproveCommentDTO.dto2entity(dto,ac);
        // The approver is looked up only when a number is given; with none, the entity keeps
        // whatever dto2entity set.
        if(dto.getApproverNo() != null)
        ac.setApprover(userDAO.findById(dto.getApproverNo()));
        approveCommentDAO.save(ac);
    }

    @Override
    public void editApproveComment(ApproveCommentDTO dto) {
        ApproveComment ac = new ApproveComment();
        ApproveCommentDTO.dto2entity(dto,ac);
        // Unlike save, a missing number clears the approver explicitly, so merging the new entity
        // removes an existing link.
        if(dto.getApproverNo() != null)
            ac.setApprover(userDAO.findById(dto.getApproverNo()));
        else
          ac.setApprover(null);
        approveCommentDAO.merge(ac);
    }

    @Override
    public void deleteApproveComment(Long[] ids) {
        // A null array is ignored. Each id is loaded one at a time, and the whole list is removed
        // in one deleteAll call.
        if(ids != null){
            List<ApproveComment> acs = new ArrayList<ApproveComment>();
            for(Long id : ids){
                ApproveComment ac = approveCommentDAO.findById(id);
                acs.add(ac);
            }
            approveCommentDAO.deleteAll(acs);
        }
    }

}
