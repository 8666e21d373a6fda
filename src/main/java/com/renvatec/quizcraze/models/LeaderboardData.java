/*
 * One leaderboard row. LeaderBoardAdapter shows its name and its dollar value to two decimals.
 */
package com.renvatec.quizcraze.models;

public class LeaderboardData {
    private String name;
    private double dollar;

    public String getName() {
        return name;
    }

    public double getDollar() {
        return dollar;
    }
}
