/*
 * Wraps the payout methods that withdraw_methods sends under data.
 */
package com.renvatec.quizcraze.models;

import java.util.List;

public class WithdrawMethodResponse {
    private List<WithdrawMethodData> data;

    public List<WithdrawMethodData> getData() {
        return data;
    }
}
