package com.lantavio.itsm.config.cab.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.itsm.config.cab.entity.CABMember;

/**
 * Hibernate DAO for CABMember; it only uses what the generic base class supplies.
 */
public class CABMemberDAO extends BaseDAOImplHibernate<CABMember>
		implements ICABMemberDAO {

}
