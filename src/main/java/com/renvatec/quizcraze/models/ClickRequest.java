/*
 * Body of task/click. Gson writes the single field under the key task_type.
 */
package com.renvatec.quizcraze.models;

public class ClickRequest {
    private String task_type;

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }
}
