package com.lantavio.itsm.cim.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.itsm.cim.entity.CI;

/**
 * DAO contract for CI; it adds nothing beyond generic entity operations.
 */
public interface ICIDAO extends IEntityDAO<CI> {

}
