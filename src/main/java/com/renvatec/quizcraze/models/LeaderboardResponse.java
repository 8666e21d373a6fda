/*
 * Wraps the list of leaderboard rows that the JSON carries under data.
 */
package com.renvatec.quizcraze.models;

import java.util.List;

public class LeaderboardResponse {
    private List<LeaderboardData> data;

    public List<LeaderboardData> getData() {
        return data;
    }
}
