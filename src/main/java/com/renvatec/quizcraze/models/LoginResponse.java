/*
 * Answer of login. SignIn stores the token and shows the message as a toast.
 */
package com.renvatec.quizcraze.models;

public class LoginResponse {
    private String message;
    private String token;

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
