package com.lantavio.common.security.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.common.security.entity.User;

/**
 * DAO contract for User; it adds nothing beyond generic entity operations.
 */
public interface IUserDAO extends IEntityDAO<User> {

}
