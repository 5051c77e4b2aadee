package com.lantavio.itsm.request.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.itsm.request.entity.Request;

/**
 * DAO contract for Request; it adds nothing beyond generic entity operations.
 */
public interface IRequestDAO extends IEntityDAO<Request> {

}
