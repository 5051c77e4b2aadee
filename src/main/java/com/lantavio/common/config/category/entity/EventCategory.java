/*
 * Maps an event category as a JPA entity that callers can only read, since it has getters only, so
 * its values come from persistence. Its children are the same class, loaded through a one-to-many
 * mapping.
 */
package com.lantavio.common.config.category.entity;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;

/**
 * 事件分类: a tree of categories; categoryCodeRule is the prefix of the numbers of its events.
 */
@Entity
public class EventCategory {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long eventId;
    private String eventName;//分类名称
    private String categoryRoot;//所属的分类树
    private String categoryCodeRule;//编码规则
    /**
     * Unidirectional: JoinColumn puts parentEventId on the child rows, and a child has no field
     * pointing back to its parent.
     */
    @OneToMany
    @JoinColumn(name = "parentEventId")
    private List<EventCategory> parentChildren;//子分类

    public Long getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getCategoryRoot() {
        return categoryRoot;
    }

    public String getCategoryCodeRule() {
        return categoryCodeRule;
    }

    public List<EventCategory> getParentChildren() {
        return parentChildren;
    }
}
