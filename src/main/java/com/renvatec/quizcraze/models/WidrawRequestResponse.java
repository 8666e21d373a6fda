/*
 * Answer of withdraw. It carries one message string.
 */
package com.renvatec.quizcraze.models;

public class WidrawRequestResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
