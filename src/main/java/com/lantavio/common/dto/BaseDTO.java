package com.lantavio.common.dto;

import java.io.Serializable;

import org.springframework.beans.BeanUtils;

/**
 * Base of the DTOs, with copies between a DTO and its entity.
 */
@SuppressWarnings("serial")
public class BaseDTO implements Serializable {

    /**
     * Copies every property of dto to the same-named property of entity whose type accepts it.
     */
    public static void dto2entity(Object dto, Object entity) {
        BeanUtils.copyProperties(dto, entity);
    }

    /**
     * Copies every property of entity to the same-named property of dto whose type accepts it.
     */
    public static void entity2dto(Object entity, Object dto) {
        BeanUtils.copyProperties(entity, dto);
    }
}
