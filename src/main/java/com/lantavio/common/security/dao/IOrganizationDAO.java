package com.lantavio.common.security.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.common.security.entity.Organization;

/**
 * DAO contract for Organization; it adds nothing beyond generic entity operations.
 */
public interface IOrganizationDAO extends IEntityDAO<Organization> {

}
