/*
 * Shows the signed-in user's own refer code and offers to share it as text. On view creation it
 * reads the stored token and fetches the user record. When the answer comes, the refer code goes
 * into tv_refercode. The share button sends whatever that TextView shows at the moment it is
 * tapped, so a tap before the answer shares the layout's initial text.
 */
package com.renvatec.quizcraze.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvatec.quizcraze.R;
import com.renvatec.quizcraze.api.ApiInterface;
import com.renvatec.quizcraze.api.RetrofitClient;
import com.renvatec.quizcraze.common.Common;
import com.renvatec.quizcraze.models.UserDataResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the user's own refer code and shares it with other apps.
 */
public class ReferFragment extends Fragment {
    private TextView tv_refercode;
    private Button btn_share;
    ApiInterface apiInterface;
    String token;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refer, container, false);
        tv_refercode = view.findViewById(R.id.tv_refercode);
        btn_share = view.findViewById(R.id.btn_share);

        // Reads the token that SignIn stored. getActivity() is attached while onCreateView runs.
        token = getActivity().getSharedPreferences("userData", Context.MODE_PRIVATE).getString("token", null);
        apiInterface = RetrofitClient.getRetrofitInstance().create(ApiInterface.class);
        getUserData(token);

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with text/plain lets any app that accepts plain text take the
                // message. createChooser asks the user every time instead of using a default app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Join " + getString(R.string.app_name)
                        + " with my refer code " + tv_refercode.getText());
                startActivity(Intent.createChooser(intent, "Share refer code"));
            }
        });
        return view;
    }

    private void getUserData(String token) {
        // RetrofitClient posts callbacks to the main thread, so the TextView can be set directly
        // in onResponse.
        apiInterface.getUserData("bearer " + token).enqueue(new Callback<UserDataResponse>() {
            @Override
            public void onResponse(Call<UserDataResponse> call, Response<UserDataResponse> response) {
                if (response.isSuccessful()) {
                    tv_refercode.setText(response.body().getData().getOwnReferId());
                } else {
                    // A non-2xx answer leaves the refer code unset and shows the error body in a
                    // toast.
                    Common.showToastMessage("Something went wrong!" + response.errorBody(), 3, getActivity());
                }
            }

            @Override
            public void onFailure(Call<UserDataResponse> call, Throwable t) {
            }
        });
    }
}
