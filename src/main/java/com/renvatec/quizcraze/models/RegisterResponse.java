/*
 * Answer of register. It holds a single message string.
 */
package com.renvatec.quizcraze.models;

public class RegisterResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
