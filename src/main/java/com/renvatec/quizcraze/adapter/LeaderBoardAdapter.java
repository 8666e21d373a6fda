/*
 * Binds a LeaderboardData list to RecyclerView rows. setData swaps in the list and redraws.
 * onCreateViewHolder inflates item_leaderboard, and onBindViewHolder fills the name and formatted
 * dollar value of the row at that position. Until setData runs, the list is empty and no rows
 * appear.
 */
package com.renvatec.quizcraze.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvatec.quizcraze.R;
import com.renvatec.quizcraze.models.LeaderboardData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the leaderboard: each user's name and dollars, in the order the backend gives.
 */
public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.ViewHolder> {
    private final Context context;
    private List<LeaderboardData> leaderboardDataList = new ArrayList<>();

    public LeaderBoardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show only after
     * another notify call. A null list would throw in getItemCount.
     */
    public void setData(List<LeaderboardData> leaderboardDataList) {
        this.leaderboardDataList = leaderboardDataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false takes the parent's layout params but lets RecyclerView
        // attach the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_leaderboard, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LeaderboardData leaderboardData = leaderboardDataList.get(position);
        holder.tv_name.setText(leaderboardData.getName());
        // Shows at most two decimals and drops trailing zeros: 7.0 shows as 7 and 2.456 as 2.46.
        holder.tv_dollar.setText(new DecimalFormat("##.##").format(leaderboardData.getDollar()));
    }

    @Override
    public int getItemCount() {
        return leaderboardDataList.size();
    }

    /**
     * Looks up both TextViews once per inflated row, so rebinding a recycled row does not search
     * the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_dollar;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_dollar = itemView.findViewById(R.id.tv_dollar);
        }
    }
}
