package com.lantavio.itsm.cim.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.itsm.cim.entity.CICategory;

/**
 * DAO contract for CICategory; it adds nothing beyond generic entity operations.
 */
public interface ICICategoryDAO extends IEntityDAO<CICategory> {

}
