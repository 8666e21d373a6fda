/*
 * Answer of point_convert. It carries only one message string.
 */
package com.renvatec.quizcraze.models;

public class PointConvertResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
