package com.lantavio.common.exception;

/**
 * An error the application reports to the user: a code such as ERROR_PROCESS_DEFINDED and its
 * message.
 */
@SuppressWarnings("serial")
public class ApplicationException extends RuntimeException {

    private final String code;

    public ApplicationException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
