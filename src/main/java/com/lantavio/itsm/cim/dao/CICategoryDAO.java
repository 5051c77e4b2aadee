package com.lantavio.itsm.cim.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.itsm.cim.entity.CICategory;

/**
 * Hibernate DAO for CICategory; it only uses what the generic base class supplies.
 */
public class CICategoryDAO extends BaseDAOImplHibernate<CICategory>
		implements ICICategoryDAO {

}
