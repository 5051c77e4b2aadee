/*
 * Maps a configuration item to a JPA entity with a generated id, a number, a name, and many-to-one
 * links to a dictionary item for status and to its category. The class has only getters, so these
 * fields are filled by the persistence layer.
 */
package com.lantavio.itsm.cim.entity;

import com.lantavio.common.config.dictionary.entity.DataDictionaryItems;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * 配置项
 */
@Entity
public class CI {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long ciId;
    private String cino;//配置项编号
    private String ciname;//配置项名称
    @ManyToOne
    private DataDictionaryItems status;//状态
    @ManyToOne
    private CICategory category;//分类

    public Long getCiId() {
        return ciId;
    }

    public String getCino() {
        return cino;
    }

    public String getCiname() {
        return ciname;
    }

    public DataDictionaryItems getStatus() {
        return status;
    }

    public CICategory getCategory() {
        return category;
    }
}
