/*
 * Contract for saving and editing approval comments by DTO, and deleting them by an id array.
 */
package com.lantavio.itsm.change.service;

import com.lantavio.itsm.change.dto.ApproveCommentDTO;

public interface IApproveCommentService {

    void saveApproveComment(ApproveCommentDTO dto);

    void editApproveComment(ApproveCommentDTO dto);

    void deleteApproveComment(Long[] ids);
}
