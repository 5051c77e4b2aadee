/*
 * Maps a saved filter: the full name of the entity class it queries and its conditions. The
 * conditions are a one-to-many on FilterCondition, whose filterId column points back at the
 * filter. Only these two can be read, and CustomFilterDAO uses both.
 */
package com.lantavio.common.config.customfilter.entity;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;

/**
 * 自定义过滤器: a saved query on one entity class; every condition must hold.
 */
@Entity
public class CustomFilter {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long filterId;
    private String filterName;//过滤器名称
    private String entityClass;//实体类全名
    @OneToMany
    @JoinColumn(name = "filterId")
    private List<FilterCondition> conditions;//条件

    public String getEntityClass() {
        return entityClass;
    }

    public List<FilterCondition> getConditions() {
        return conditions;
    }
}
