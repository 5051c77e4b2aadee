/*
 * Holds one suggestion as two independent strings, label and value, with plain getters and setters
 * and no other logic.
 */
package com.lantavio.common.config.autoComplete.dto;

/**
 * One suggestion of an autocomplete field.
 */
public class AutoCompleteDTO {

    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
