package com.lantavio.common.config.dictionary.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 数据字典项: a status, priority, seriousness or effect range; dno is its code, such as change_new.
 */
@Entity
public class DataDictionaryItems {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long dcode;
    private String dname;//名称
    private String dno;//编码

    public Long getDcode() {
        return dcode;
    }

    public String getDname() {
        return dname;
    }

    public String getDno() {
        return dno;
    }
}
