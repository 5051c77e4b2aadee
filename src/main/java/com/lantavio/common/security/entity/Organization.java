/*
 * Persisted organization: a database-generated key and a name, read only through getters. The
 * JOINED strategy keeps any subclass entity's own columns in a separate table joined on orgNo.
 */
package com.lantavio.common.security.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;

/**
 * 机构: a company or a group of technicians
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
public class Organization {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long orgNo;
    private String orgName;//机构名称

    public Long getOrgNo() {
        return orgNo;
    }

    public String getOrgName() {
        return orgName;
    }
}
