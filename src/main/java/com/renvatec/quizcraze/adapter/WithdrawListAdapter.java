/*
 * Binds a WithdrawListData list to RecyclerView rows. setData replaces the list and redraws every
 * row. Each row inflates item_withdraw_list, and binding copies the method name, account and
 * amount of the entry at that position into three TextViews. Before setData the list is empty, so
 * nothing is shown.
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
import com.renvatec.quizcraze.models.WithdrawListData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the withdrawal history: method, account and amount of each withdrawal.
 */
public class WithdrawListAdapter extends RecyclerView.Adapter<WithdrawListAdapter.ViewHolder> {
    private final Context context;
    private List<WithdrawListData> withdrawListData = new ArrayList<>();

    public WithdrawListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds the caller's list itself, not a copy. notifyDataSetChanged rebinds all rows, because
     * no finer change is known.
     */
    public void setData(List<WithdrawListData> withdrawListData) {
        this.withdrawListData = withdrawListData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_withdraw_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WithdrawListData data = withdrawListData.get(position);
        holder.tv_method.setText(data.getMethodName());
        holder.tv_account.setText(data.getAccountInfo());
        // The amount is already a string, so it is shown as sent after a dollar sign: "25" becomes
        // $25.
        holder.tv_amount.setText("$" + data.getAmount());
    }

    @Override
    public int getItemCount() {
        return withdrawListData.size();
    }

    /**
     * Finds the three TextViews once per inflated row, so recycled rows bind without new lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_method, tv_account, tv_amount;

        ViewHolder(View itemView) {
            super(itemView);
            tv_method = itemView.findViewById(R.id.tv_method);
            tv_account = itemView.findViewById(R.id.tv_account);
            tv_amount = itemView.findViewById(R.id.tv_amount);
        }
    }
}
