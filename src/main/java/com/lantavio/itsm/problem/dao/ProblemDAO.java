package com.lantavio.itsm.problem.dao;

import com.lantavio.common.dao.BaseDAOImplHibernate;
import com.lantavio.itsm.problem.entity.Problems;

/**
 * Hibernate DAO for Problems; it only uses what the generic base class supplies.
 */
public class ProblemDAO extends BaseDAOImplHibernate<Problems>
		implements IProblemDAO {

}
