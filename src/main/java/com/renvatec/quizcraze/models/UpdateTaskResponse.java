/*
 * Answer of task/update. It returns the position as an int under data.position, which is 0 if
 * absent.
 */
package com.renvatec.quizcraze.models;

public class UpdateTaskResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int position;

        public int getPosition() {
            return position;
        }
    }
}
