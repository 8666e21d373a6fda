/*
 * Shows the signed-in user's name, email, point and dollar balances, and routes the profile menu
 * rows to other screens or external links. onCreateView loads an interstitial ad, binds the views,
 * reads the saved token and requests the user data; that callback fills the labels and stores the
 * point balance in a field. Tapping the point count checks the stored balance before offering to
 * convert 1000 points, and a successful conversion requests the user data again so the shown
 * balances refresh. Several menu taps show the ad first when one is ready, and onDestroyView
 * releases it.
 */
package com.renvatec.quizcraze.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.renvatec.quizcraze.R;
import com.renvatec.quizcraze.api.ApiInterface;
import com.renvatec.quizcraze.api.RetrofitClient;
import com.renvatec.quizcraze.common.Common;
import com.renvatec.quizcraze.models.PointConvertRequest;
import com.renvatec.quizcraze.models.PointConvertResponse;
import com.renvatec.quizcraze.models.UserDataResponse;
import com.renvatec.quizcraze.views.MainActivity;
import com.renvatec.quizcraze.views.SignIn;
import com.renvatec.quizcraze.views.Withdraw;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment {
    private ProgressDialog progressDialog;
    private LinearLayout llWallet,llPrivacy,llSupport,llLogOut,llAboutUs,llHowToWork;
    private TextView tvProfileName,tvProfileEmail,tv_dollar;
    private TextView tv_point;
    String token;
    ApiInterface apiInterface;
    /**
     * Dollar balance from the last successful user-data response; it is used only to build the
     * formatted label.
     */
    double dollarcount;
    /**
     * Point balance from the last successful user-data response. It stays 0 until one arrives, so
     * a tap on the point label before then takes the not-enough branch.
     */
    int point;

    /**
     * Created per view and released in onDestroyView.
     */
    private InterstitialAd interstitialAd;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_profile, container, false);

        interstitialAd = new InterstitialAd(getActivity(), "YOUR_PLACEMENT_ID");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Preload the next ad once the current one is closed
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // Loading starts at once so an ad can be ready by the first tap. Every show call below
        // first checks isAdLoaded and isAdInvalidated and skips the ad when it is not ready.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        llWallet = view.findViewById(R.id.llWallet);
        llPrivacy = view.findViewById(R.id.llPrivacy);
        llSupport = view.findViewById(R.id.llSupport);
        llLogOut = view.findViewById(R.id.llLogOut);
        llAboutUs = view.findViewById(R.id.llAboutUs);
        llHowToWork = view.findViewById(R.id.llHowToWork);
        tvProfileName = view.findViewById(R.id.tvProfileName);
        tvProfileEmail = view.findViewById(R.id.tvProfileEmail);
        tv_point = view.findViewById(R.id.tv_point);
        tv_dollar = view.findViewById(R.id.tv_dollar);

        // A non-cancelable dialog shared by both network calls, each of which dismisses it in
        // every branch.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading..");

        SharedPreferences pref = getActivity().getSharedPreferences("userData", Context.MODE_PRIVATE);
        token = pref.getString("token", null);
        apiInterface = RetrofitClient.getRetrofitInstance().create(ApiInterface.class);

        // Asynchronous: the labels and the point field are filled only when the response arrives.
        getUserData(token);


        // Built once per view and reused for every conversion from it, always asking for 1000
        // points, sent as a string.
        PointConvertRequest pointConvertRequest = new PointConvertRequest();
        pointConvertRequest.setPoint("1000");

        tv_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This needs at least 1000 points, the amount that the request converts.
                if(point >= 1000){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setIcon(R.drawable.bell_ic);
                    builder.setMessage("After Converting your point , your all point will be Converted to USD . ");
                    builder.setTitle(" Want to Convert Point : ");
                    builder.setCancelable(true);

                    builder.setPositiveButton(
                            " Convert  ",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Uses the token read in onCreateView. The result and the
                                    // refreshed balances come back through pointConvert's
                                    // callback.
                                    pointConvert(token, pointConvertRequest);
                                }
                            });
                    builder.setNegativeButton(
                            " Not Now ",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                }else {
                    // When there are too few points, the ad is shown if ready, and the toast
                    // appears either way.
                    if (interstitialAd != null && interstitialAd.isAdLoaded() && ! interstitialAd.isAdInvalidated()) {
                        interstitialAd.show();
                    }
                    MDToast.makeText(getActivity(),"You Need At least 1000 Point For Convert",MDToast.LENGTH_SHORT).show();
                }
            }
        });

        llWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd != null && interstitialAd.isAdLoaded() && ! interstitialAd.isAdInvalidated()) {
                    interstitialAd.show();
                }
                // The withdraw screen opens whether or not the ad was shown.
                startActivity(new Intent(getActivity(), Withdraw.class));
            }
        });

        llHowToWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the link held in MainActivity's static field with whichever app handles
                // ACTION_VIEW for it; no ad is shown on this row.
                Uri uri = Uri.parse(MainActivity.how_to_work_link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        llPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd != null && interstitialAd.isAdLoaded() && ! interstitialAd.isAdInvalidated()) {
                    interstitialAd.show();
                }
                Uri uri = Uri.parse(MainActivity.privacy_link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        llAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd != null && interstitialAd.isAdLoaded() && ! interstitialAd.isAdInvalidated()) {
                    interstitialAd.show();
                }

                // About-us and support both open the same telegram_link; only about-us tries the
                // ad first.
                Uri uri = Uri.parse(MainActivity.telegram_link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        llSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(MainActivity.telegram_link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });



        llLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out locally by overwriting the token with an empty string and clearing
                // islogin. apply writes to disk in the background but updates the in-memory
                // preferences at once.
                SharedPreferences pref = getActivity().getSharedPreferences("userData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("token", "");
                editor.putBoolean("islogin", false);
                editor.apply();
                // SignIn is started before the host activity finishes, so sign-in replaces the
                // current screen; the ad, if ready, is shown after both calls.
                startActivity(new Intent(getActivity(), SignIn.class));
                getActivity().finish();
                if (interstitialAd != null && interstitialAd.isAdLoaded() && ! interstitialAd.isAdInvalidated()) {
                    interstitialAd.show();
                }
            }
        });


        return view;
    }

    private void getUserData(String token) {
        // Fills name, email, points and dollars from one response. The point field set here is
        // what the convert tap checks.
        apiInterface.getUserData("bearer " + token).enqueue(new Callback<UserDataResponse>() {
            @Override
            public void onResponse(Call<UserDataResponse> call, Response<UserDataResponse> response) {
                if (response.isSuccessful()){
                    progressDialog.dismiss();
                    UserDataResponse responseBody = response.body();
                    point = responseBody.getData().getPoint();
                    tvProfileName.setText(responseBody.getData().getName());
                    tvProfileEmail.setText(responseBody.getData().getEmail());
                    // The empty-string prefix turns the int into text; passing the int straight to
                    // setText would make Android treat it as a string resource id.
                    tv_point.setText(""+responseBody.getData().getPoint());
                    dollarcount = responseBody.getData().getDollar();
                    // The optional-digit pattern rounds to at most two decimals and drops trailing
                    // zeros, so 3.456 shows as 3.46 and 5.0 as 5. The integer part is not capped
                    // at two digits, so 1234.5 shows as 1234.5.
                    tv_dollar.setText("" + new DecimalFormat("##.##").format(dollarcount));
                } else{
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!" + response.errorBody(), 3, getActivity());
                }
            }

            @Override
            public void onFailure(Call<UserDataResponse> call, Throwable t) {
                progressDialog.dismiss();
                Common.showToastMessage("Something went wrong!" + t, 3, getActivity());
            }
        });
    }
    private void pointConvert(String token, PointConvertRequest pointdata){
        // Sends the fixed 1000-point request with the bearer token. On success it shows the
        // server's message and calls getUserData again, so point and the labels reflect the
        // converted balance.
        apiInterface.pointConvert("bearer " + token,pointdata).enqueue(new Callback<PointConvertResponse>() {
            @Override
            public void onResponse(Call<PointConvertResponse> call, Response<PointConvertResponse> response) {
                if (response.isSuccessful()){
                    progressDialog.dismiss();
                    PointConvertResponse responseBody = response.body();
                    Common.showToastMessage(responseBody.getMessage(),1,getActivity());
                    getUserData(token);
                    // The ad is shown while that refresh request is still in flight.
                    if (interstitialAd != null && interstitialAd.isAdLoaded() && ! interstitialAd.isAdInvalidated()) {
                        interstitialAd.show();
                    }
                }
                else{
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!" + response.errorBody(), 3, getActivity());

                }
            }

            @Override
            public void onFailure(Call<PointConvertResponse> call, Throwable t) {
                progressDialog.dismiss();
                // On failure the toast appends the Throwable's text, while the error branch above
                // appends the error body.
                Common.showToastMessage("Something went wrong!" + t, 3, getActivity());
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The ad holds the activity; a new view makes a new one.
        interstitialAd.destroy();
        super.onDestroyView();
    }
}
