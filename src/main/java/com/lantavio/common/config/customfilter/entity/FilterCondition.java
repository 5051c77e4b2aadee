package com.lantavio.common.config.customfilter.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * One condition of a custom filter: property operator value, such as "status.dno eq change_new".
 * The operators are eq, ne, like (anywhere in the text), lt, le, gt and ge; the value is text,
 * converted to the type of the property (dates as yyyy-MM-dd).
 */
@Entity
public class FilterCondition {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String propertyName;//属性,可为 关联.属性
    private String operator;//运算符
    private String propValue;//值

    public String getPropertyName() {
        return propertyName;
    }

    public String getOperator() {
        return operator;
    }

    public String getPropValue() {
        return propValue;
    }
}
