/*
 * Answer of user, the signed-in user's record under data. Keys are snake_case, for example
 * own_refer_id and server_date.
 */
package com.renvatec.quizcraze.models;

public class UserDataResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String email;
        /**
         * point is a whole number and dollar a double, so balances can hold cents.
         */
        private int point;
        private double dollar;
        private String ownReferId;
        /** The date of the last daily check-in as yyyyMMdd, "0" before the first. */
        private String serverDate;
        /** "2" marks a user blocked by the admin. */
        private String status;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public int getPoint() {
            return point;
        }

        public double getDollar() {
            return dollar;
        }

        public String getOwnReferId() {
            return ownReferId;
        }

        public String getServerDate() {
            return serverDate;
        }

        public String getStatus() {
            return status;
        }
    }
}
