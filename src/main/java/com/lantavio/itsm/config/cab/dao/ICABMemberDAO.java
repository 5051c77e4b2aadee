package com.lantavio.itsm.config.cab.dao;

import com.lantavio.common.dao.IEntityDAO;
import com.lantavio.itsm.config.cab.entity.CABMember;

/**
 * DAO contract for CABMember; it adds nothing beyond generic entity operations.
 */
public interface ICABMemberDAO extends IEntityDAO<CABMember> {

}
