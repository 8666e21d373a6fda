/*
 * One row of withdraw_list, read from method_name, account_info and amount. WithdrawListAdapter
 * shows all three strings, with the amount after a dollar sign.
 */
package com.renvatec.quizcraze.models;

/** One withdrawal, pending (type 1) or paid (type 2). */
public class WithdrawListData {
    private String methodName;
    private String accountInfo;
    private String amount;

    public String getMethodName() {
        return methodName;
    }

    public String getAccountInfo() {
        return accountInfo;
    }

    public String getAmount() {
        return amount;
    }
}
