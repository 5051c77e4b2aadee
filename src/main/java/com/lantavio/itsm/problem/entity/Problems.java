package com.lantavio.itsm.problem.entity;

import com.lantavio.itsm.request.entity.Event;

import javax.persistence.Entity;

/**
 * 问题实体类
 */
@Entity
public class Problems extends Event {

}
