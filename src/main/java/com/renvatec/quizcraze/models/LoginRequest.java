/*
 * Body of login: the email and password that SignIn reads from its two input fields, sent as JSON.
 */
package com.renvatec.quizcraze.models;

public class LoginRequest {
    private String email;
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
