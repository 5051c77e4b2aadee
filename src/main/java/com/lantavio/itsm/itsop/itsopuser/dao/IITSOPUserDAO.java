package com.lantavio.itsm.itsop.itsopuser.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.itsm.itsop.itsopuser.entity.ITSOPUser;

/**
 * DAO contract for ITSOPUser; it adds nothing beyond generic entity operations.
 */
public interface IITSOPUserDAO extends IEntityDAO<ITSOPUser> {

}
