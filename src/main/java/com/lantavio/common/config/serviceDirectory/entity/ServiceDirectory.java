/*
 * Maps a service directory entry as a JPA entity with a database-generated key; callers can only
 * read it, through getters.
 */
package com.lantavio.common.config.serviceDirectory.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 服务目录: a system or service that a change can touch
 */
@Entity
public class ServiceDirectory {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long serviceDirectoryId;
    private String serviceDirectoryName;//名称
    /**
     * The grid DTO calls this serviceDirectoryDesc, so a copy by name leaves it out.
     */
    private String description;//描述

    public Long getServiceDirectoryId() {
        return serviceDirectoryId;
    }

    public String getServiceDirectoryName() {
        return serviceDirectoryName;
    }

    public String getDescription() {
        return description;
    }
}
