/*
 * JPA entity for a configuration item category, holding a database-generated id and a name; both
 * are read-only through this class, since it has no setters.
 */
package com.lantavio.itsm.cim.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 配置项分类
 */
@Entity
public class CICategory {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long cno;
    private String cname;//分类名称

    public Long getCno() {
        return cno;
    }

    public String getCname() {
        return cname;
    }
}
