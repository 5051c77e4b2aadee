package com.lantavio.common.jbpm.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 流程使用配置: which process definition key each kind of event starts
 */
@Entity
public class ProcessUse {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String useName;
    private String changeProcessKey;//变更流程的key

    public String getChangeProcessKey() {
        return changeProcessKey;
    }
}
