/*
 * Hibernate data access for approval comments; it adds nothing to the inherited generic
 * operations.
 */
package com.lantavio.itsm.change.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.itsm.change.entity.ApproveComment;

public class ApproveCommentDAO extends BaseDAOImplHibernate<ApproveComment>
		implements IApproveCommentDAO {

}
