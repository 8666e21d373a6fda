/*
 * Shows the withdrawal records that the server returns for list type 2, fetched once each time the
 * view is created. onCreateView shows a blocking progress dialog, reads the saved token from the
 * userData preferences, builds the API client, starts the asynchronous request and then creates
 * the adapter and layout manager. The request callback hands the returned list to that adapter,
 * attaches it to the RecyclerView, and dismisses the dialog on success, error or failure.
 */
package com.renvatec.quizcraze.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvatec.quizcraze.R;
import com.renvatec.quizcraze.adapter.WithdrawListAdapter;
import com.renvatec.quizcraze.api.ApiInterface;
import com.renvatec.quizcraze.api.RetrofitClient;
import com.renvatec.quizcraze.common.Common;
import com.renvatec.quizcraze.models.WithdrawListData;
import com.renvatec.quizcraze.models.WithdrawListResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaidFragment extends Fragment {
    ApiInterface apiInterface;
    RecyclerView recyclerview;
    private LinearLayoutManager linearLayoutManager;
    private WithdrawListAdapter withdrawListAdapter;
    String token;
    /**
     * Starts as an empty list and is replaced by the server's list when a successful response
     * arrives.
     */
    List<WithdrawListData> withdrawListData;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_paid, container, false);

        // Not cancelable, so the screen stays blocked until one of the callback branches dismisses
        // it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading..");
        progressDialog.show();

        SharedPreferences pref = getActivity().getSharedPreferences("userData", Context.MODE_PRIVATE);
        token = pref.getString("token", null);
        apiInterface = RetrofitClient.getRetrofitInstance().create(ApiInterface.class);
        recyclerview = view.findViewById(R.id.recyclerview);

        withdrawListData = new ArrayList<>();

        // This only enqueues the request. Its callback uses withdrawListAdapter, which the next
        // call creates, so the adapter must exist before a response is handled.
        getWithdrawList(token);

        setUpRecyclerview();

        return view;
    }

    private void getWithdrawList(String token) {
        // Sends the token as a bearer header together with type 2; PendingFragment makes the same
        // call with 1.
        apiInterface.getWithdrawListType("bearer " + token,2).enqueue(new Callback<WithdrawListResponse>() {
            @Override
            public void onResponse(Call<WithdrawListResponse> call, Response<WithdrawListResponse> response) {
                if (response.isSuccessful()) {

                    progressDialog.dismiss();
                    WithdrawListResponse responseBody = response.body();
                    withdrawListData = responseBody.getData();
                    // The adapter is attached only when the list has entries. An empty list leaves
                    // the RecyclerView with no adapter and shows a toast instead.
                    if (withdrawListData.size() > 0){
                        withdrawListAdapter.setData(withdrawListData);
                        recyclerview.setAdapter(withdrawListAdapter);
                    }else {
                        Common.showToastMessage("No data found", 1,getActivity());
                        progressDialog.dismiss();
                    }

                    // Runs after either branch, so an empty list shows both the no-data toast and
                    // this one.
                    Common.showToastMessage("Successful", 1, getActivity());
                }

                else{
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!" + response.errorBody(), 3, getActivity());
                    Log.d("TAG", "onResponse: " + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<WithdrawListResponse> call, Throwable t) {
                // A network failure only removes the dialog and shows no message.
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Sets a vertical, top-to-bottom layout but does not attach the adapter; onResponse attaches
     * it once there is data.
     */
    private void setUpRecyclerview(){
        linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        withdrawListAdapter = new WithdrawListAdapter(getActivity());
        recyclerview.setLayoutManager(linearLayoutManager);

    }
}
