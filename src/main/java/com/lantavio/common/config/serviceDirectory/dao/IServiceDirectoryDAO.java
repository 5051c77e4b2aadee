package com.lantavio.common.config.serviceDirectory.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.common.config.serviceDirectory.entity.ServiceDirectory;

/**
 * DAO contract for ServiceDirectory; it adds nothing beyond generic entity operations.
 */
public interface IServiceDirectoryDAO extends IEntityDAO<ServiceDirectory> {

}
