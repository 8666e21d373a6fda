/*
 * Body of point_convert. The number of points is sent as a string.
 */
package com.renvatec.quizcraze.models;

public class PointConvertRequest {
    private String point;

    public void setPoint(String point) {
        this.point = point;
    }
}
