package com.lantavio.common.jbpm.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.common.jbpm.entity.ProcessUse;

/**
 * DAO contract for ProcessUse; it adds nothing beyond generic entity operations.
 */
public interface IProcessUseDAO extends IEntityDAO<ProcessUse> {

}
