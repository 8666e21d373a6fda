/*
 * Body of task/update. Type, point and position are all sent as strings under task_type, point and
 * position.
 */
package com.renvatec.quizcraze.models;

public class UpdateTaskRequest {
    private String task_type;
    private String point;
    private String position;

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
