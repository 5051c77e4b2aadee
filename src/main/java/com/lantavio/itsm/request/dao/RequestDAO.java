package com.lantavio.itsm.request.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.itsm.request.entity.Request;

/**
 * Hibernate DAO for Request; it only uses what the generic base class supplies.
 */
public class RequestDAO extends BaseDAOImplHibernate<Request>
		implements IRequestDAO {

}
