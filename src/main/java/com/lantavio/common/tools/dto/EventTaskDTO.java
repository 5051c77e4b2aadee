package com.lantavio.common.tools.dto;

import com.lantavio.common.dto.BaseDTO;

/**
 * A task of an event.
 */
public class EventTaskDTO extends BaseDTO {

}
