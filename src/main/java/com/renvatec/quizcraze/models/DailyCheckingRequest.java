/*
 * Body of daily_checking. It sends the date as a string under server_date.
 */
package com.renvatec.quizcraze.models;

public class DailyCheckingRequest {
    private String server_date;

    public void setServer_date(String server_date) {
        this.server_date = server_date;
    }
}
