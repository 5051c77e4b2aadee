package com.lantavio.itsm.itsop.itsopuser.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.itsm.itsop.itsopuser.entity.ITSOPUser;

/**
 * Hibernate DAO for ITSOPUser; it only uses what the generic base class supplies.
 */
public class ITSOPUserDAO extends BaseDAOImplHibernate<ITSOPUser>
		implements IITSOPUserDAO {

}
