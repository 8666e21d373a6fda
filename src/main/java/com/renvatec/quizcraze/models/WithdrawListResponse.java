/*
 * Wraps the list of withdrawals that withdraw_list sends under data.
 */
package com.renvatec.quizcraze.models;

import java.util.List;

public class WithdrawListResponse {
    private List<WithdrawListData> data;

    public List<WithdrawListData> getData() {
        return data;
    }
}
