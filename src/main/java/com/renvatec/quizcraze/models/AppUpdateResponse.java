/*
 * Answer of app_info, read by MainActivity. With Gson's lower-case-underscore naming, the fields
 * come from keys such as payment_notich and howwork under data.
 */
package com.renvatec.quizcraze.models;

public class AppUpdateResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * MainActivity copies howwork, privacy and telegram into its static link fields.
     */
    public static class Data {
        private String notice;
        private String telegram;
        private String howwork;
        private String privacy;
        private String unity;
        private String paymentNotich;

        public String getNotice() {
            return notice;
        }

        public String getTelegram() {
            return telegram;
        }

        public String getHowwork() {
            return howwork;
        }

        public String getPrivacy() {
            return privacy;
        }

        public String getUnity() {
            return unity;
        }

        public String getPaymentNotich() {
            return paymentNotich;
        }
    }
}
