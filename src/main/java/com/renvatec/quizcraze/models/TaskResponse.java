/*
 * Answer of task, giving a message and one quiz's task state. Gson maps each camelCase field from
 * its snake_case key, so taskImpressiontime reads task_impressiontime. Points, click time and end
 * time stay strings as sent, so callers must parse them before doing arithmetic.
 */
package com.renvatec.quizcraze.models;

public class TaskResponse {
    private String message;
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /** One quiz's task state. Times are in seconds; the position counts the tasks left. */
    public static class Data {
        /**
         * Read from the key is_break_time. A missing key leaves false.
         */
        private boolean isBreakTime;
        private String endTime;
        private int taskCurrentPosition;
        private int taskLimit;
        private String taskPoint;
        /**
         * The Integer fields stay null when their key is missing, while the int fields default to
         * 0.
         */
        private Integer taskImpressiontime;
        private String taskClicktime;
        private Integer taskBreaktime;
        /** 0 when the task is switched off. */
        private Integer taskOn;

        public boolean isBreakTime() {
            return isBreakTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getTaskCurrentPosition() {
            return taskCurrentPosition;
        }

        public int getTaskLimit() {
            return taskLimit;
        }

        public String getTaskPoint() {
            return taskPoint;
        }

        public Integer getTaskImpressiontime() {
            return taskImpressiontime;
        }

        public String getTaskClicktime() {
            return taskClicktime;
        }

        public Integer getTaskBreaktime() {
            return taskBreaktime;
        }

        public Integer getTaskOn() {
            return taskOn;
        }
    }
}
