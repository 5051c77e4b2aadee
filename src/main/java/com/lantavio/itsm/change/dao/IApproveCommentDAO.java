/*
 * Generic entity access contract for approval comments, with nothing added.
 */
package com.lantavio.itsm.change.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.itsm.change.entity.ApproveComment;

public interface IApproveCommentDAO extends IEntityDAO<ApproveComment> {

}
