/*
 * Shows the leaderboard: it fetches the ranked list with the saved token, fills a three-place
 * podium from the first entries and gives the whole list to a vertical RecyclerView. onCreateView
 * starts the request before setUpRecyclerview. This works because Retrofit delivers the callback
 * later on the main thread, by which time the adapter exists. A blocking progress dialog covers
 * the load and is dismissed on success, on error replies and on failure.
 */
package com.renvatec.quizcraze.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvatec.quizcraze.R;
import com.renvatec.quizcraze.adapter.LeaderBoardAdapter;
import com.renvatec.quizcraze.api.ApiInterface;
import com.renvatec.quizcraze.api.RetrofitClient;
import com.renvatec.quizcraze.common.Common;
import com.renvatec.quizcraze.models.LeaderboardData;
import com.renvatec.quizcraze.models.LeaderboardResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaderBoardFragment extends Fragment {

    private LeaderBoardAdapter leaderBoardAdapter;
    private LinearLayoutManager linearLayoutManager;

    TextView tv_first, tv_second, tv_third, firstRankName, secondRankName, thirdRankName;

    ApiInterface apiInterface;
    RecyclerView recyclerview;
    private ProgressDialog progressDialog;
    /**
     * Starts empty and is replaced by the server's list when the request succeeds.
     */
    List<LeaderboardData> leaderboardDataList;


    String token;

    public LeaderBoardFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_leader_board, container, false);
        tv_first = view.findViewById(R.id.tv_first);
        tv_second = view.findViewById(R.id.tv_second);
        tv_third = view.findViewById(R.id.tv_third);
        firstRankName = view.findViewById(R.id.firstRankName);
        secondRankName = view.findViewById(R.id.secondRankName);
        thirdRankName = view.findViewById(R.id.thirdRankName);

        recyclerview = view.findViewById(R.id.recyclerview);

        leaderboardDataList = new ArrayList<LeaderboardData>();

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading..");
        progressDialog.show();

        // null if no token was saved; the request header then reads "bearer null".
        token = getActivity().getSharedPreferences("userData", Context.MODE_PRIVATE)
                .getString("token", null);
        apiInterface = RetrofitClient.getRetrofitInstance().create(ApiInterface.class);
        // The callback cannot run before onCreateView returns, so the adapter created on the next
        // line is ready when it does.
        getLeaderBoard(token);
        setUpRecyclerview();

        return view;
    }

    private void getLeaderBoard(String token) {
        apiInterface.getLeaderboard("bearer " + token).enqueue(new Callback<LeaderboardResponse>() {
            @Override
            public void onResponse(Call<LeaderboardResponse> call, Response<LeaderboardResponse> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    LeaderboardResponse leaderboardResponse = response.body();
                    // Server order is taken as rank order: index 0 is first place.
                    leaderboardDataList = leaderboardResponse.getData();

                    // With an empty list the adapter is never attached and the podium keeps its
                    // layout text, but the success toast below still appears.
                    if (leaderboardDataList.size() > 0) {
                        // The adapter gets the full list, top three included, and is attached to
                        // the RecyclerView only once there is data.
                        leaderBoardAdapter.setData(leaderboardDataList);
                        recyclerview.setAdapter(leaderBoardAdapter);
                        firstRankName.setText(leaderboardResponse.getData().get(0).getName());
                        double first = leaderboardResponse.getData().get(0).getDollar();
                        // The "##.##" pattern keeps at most two decimals and drops trailing zeros,
                        // so 3.456 shows as 3.46 and 7.0 as 7; the integer part is not capped, so
                        // 123.4 stays 123.4.
                        tv_first.setText("" + new DecimalFormat("##.##").format(first));

                        // Each lower place is filled only if the list is long enough, so with one
                        // or two entries the remaining places keep their layout text.
                        if (leaderboardDataList.size() > 1) {
                            secondRankName.setText(leaderboardResponse.getData().get(1).getName());
                            double second = leaderboardResponse.getData().get(1).getDollar();
                            tv_second.setText("" + new DecimalFormat("##.##").format(second));
                        }

                        if (leaderboardDataList.size() > 2) {
                            thirdRankName.setText(leaderboardResponse.getData().get(2).getName());
                            double third = leaderboardResponse.getData().get(2).getDollar();
                            tv_third.setText("" + new DecimalFormat("##.##").format(third));
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                    Common.showToastMessage("Successful", 1, getActivity());
                } else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!" + response.errorBody(), 3, getActivity());
                }
            }

            @Override
            public void onFailure(Call<LeaderboardResponse> call, Throwable t) {
                progressDialog.dismiss();
                Common.showToastMessage("Something went wrong!" + t, 3, getActivity());
            }
        });
    }

    /**
     * Creates the adapter and a vertical layout manager; the adapter is attached later in
     * getLeaderBoard, not here.
     */
    private void setUpRecyclerview() {

        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        leaderBoardAdapter = new LeaderBoardAdapter(getActivity());
        recyclerview.setLayoutManager(linearLayoutManager);

    }
}
