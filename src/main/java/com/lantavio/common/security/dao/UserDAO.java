package com.lantavio.common.security.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.common.security.entity.User;

/**
 * Hibernate DAO for User; it only uses what the generic base class supplies.
 */
public class UserDAO extends BaseDAOImplHibernate<User>
		implements IUserDAO {

}
