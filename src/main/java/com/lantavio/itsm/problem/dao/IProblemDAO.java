package com.lantavio.itsm.problem.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.itsm.problem.entity.Problems;

/**
 * DAO contract for Problems; it adds nothing beyond generic entity operations.
 */
public interface IProblemDAO extends IEntityDAO<Problems> {

}
