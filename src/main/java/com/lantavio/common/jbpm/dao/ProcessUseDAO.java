package com.lantavio.common.jbpm.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.common.jbpm.entity.ProcessUse;

/**
 * Hibernate DAO for ProcessUse; it only uses what the generic base class supplies.
 */
public class ProcessUseDAO extends BaseDAOImplHibernate<ProcessUse>
		implements IProcessUseDAO {

}
