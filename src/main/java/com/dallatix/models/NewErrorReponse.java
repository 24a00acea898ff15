package com.dallatix.models;

/**
 * Gson model of an error answer: {"message":"..."}. The message is null when the key is missing.
 */
public class NewErrorReponse {

    private String message;

    public String getMessage() {
        return message;
    }
}
