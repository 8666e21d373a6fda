/*
 * One payout method from withdraw_methods: a numeric id, a name, and the minimum amount as a
 * string from min_dollar.
 */
package com.renvatec.quizcraze.models;

public class WithdrawMethodData {
    private long id;
    private String name;
    private String minDollar;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMinDollar() {
        return minDollar;
    }
}
