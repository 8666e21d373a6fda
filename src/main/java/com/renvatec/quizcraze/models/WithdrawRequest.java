/*
 * Body of withdraw, carrying account, amount, method name and method id, all as strings.
 * WithdrawMethodData holds the id as a long, so callers convert it before calling setMethod_id.
 */
package com.renvatec.quizcraze.models;

public class WithdrawRequest {
    private String account_info;
    private String amount;
    private String method_name;
    private String method_id;

    public void setAccount_info(String account_info) {
        this.account_info = account_info;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMethod_name(String method_name) {
        this.method_name = method_name;
    }

    public void setMethod_id(String method_id) {
        this.method_id = method_id;
    }
}
