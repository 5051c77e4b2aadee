package com.lantavio.common.security.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.common.security.entity.Organization;

/**
 * Hibernate DAO for Organization; it only uses what the generic base class supplies.
 */
public class OrganizationDAO extends BaseDAOImplHibernate<Organization>
		implements IOrganizationDAO {

}
