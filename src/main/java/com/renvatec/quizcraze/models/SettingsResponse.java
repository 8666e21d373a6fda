/*
 * Answer of settings. The per-click value arrives as a string under data.click_dollar.
 */
package com.renvatec.quizcraze.models;

public class SettingsResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String clickDollar;

        public String getClickDollar() {
            return clickDollar;
        }
    }
}
