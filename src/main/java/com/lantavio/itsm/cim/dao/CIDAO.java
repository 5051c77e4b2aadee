package com.lantavio.itsm.cim.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.itsm.cim.entity.CI;

/**
 * Hibernate DAO for CI; it only uses what the generic base class supplies.
 */
public class CIDAO extends BaseDAOImplHibernate<CI>
		implements ICIDAO {

}
