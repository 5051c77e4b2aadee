package com.lantavio.itsm.itsop.itsopuser.entity;

import com.lantavio.common.security.entity.Organization;

import javax.persistence.Entity;

/**
 * ITSOP 客户: a customer company whose events this organization handles
 */
@Entity
public class ITSOPUser extends Organization {

}
