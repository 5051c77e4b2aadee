package com.lantavio.common.config.serviceDirectory.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.common.config.serviceDirectory.entity.ServiceDirectory;

/**
 * Hibernate DAO for ServiceDirectory; it only uses what the generic base class supplies.
 */
public class ServiceDirectoryDAO extends BaseDAOImplHibernate<ServiceDirectory>
		implements IServiceDirectoryDAO {

}
