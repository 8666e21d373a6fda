/*
 * Body of register. The naming policy leaves underscore names unchanged, so the keys are name,
 * email, password, refer_id and android_id. Gson omits any field that was never set.
 */
package com.renvatec.quizcraze.models;

public class RegisterRequest {
    private String name;
    private String email;
    private String password;
    private String refer_id;
    private String android_id;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRefer_id(String refer_id) {
        this.refer_id = refer_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }
}
