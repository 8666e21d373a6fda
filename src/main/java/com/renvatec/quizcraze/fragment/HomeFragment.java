/*
 * Builds the home screen: it shows the user's profile and points, hosts banner and rewarded video
 * ads, and sends taps to the quiz, withdraw and refer screens. On creation it reads the saved
 * token, starts the user-data and app-update requests, and shows one blocking progress dialog that
 * the callbacks dismiss. The daily reward is a chain: a tap compares today's yyyyMMdd number with
 * server_date from getUserData, the collect button plays the rewarded video, and its completion
 * callback posts the claim. A successful claim moves server_date to today, so later taps that day
 * are refused. The math and true/false tasks open only while checkvpn finds a tun0 interface.
 */
package com.renvatec.quizcraze.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.iwgang.countdownview.CountdownView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.renvatec.quizcraze.R;
import com.renvatec.quizcraze.api.ApiInterface;
import com.renvatec.quizcraze.api.RetrofitClient;
import com.renvatec.quizcraze.common.Common;
import com.renvatec.quizcraze.models.AppUpdateResponse;
import com.renvatec.quizcraze.models.DailyCheckingRequest;
import com.renvatec.quizcraze.models.DailyCheckingResponse;
import com.renvatec.quizcraze.models.PointConvertRequest;
import com.renvatec.quizcraze.models.PointConvertResponse;
import com.renvatec.quizcraze.models.UserDataResponse;
import com.renvatec.quizcraze.views.CricketActivity;
import com.renvatec.quizcraze.views.FootballActivity;
import com.renvatec.quizcraze.views.MainActivity;
import com.renvatec.quizcraze.views.MathActivity;
import com.renvatec.quizcraze.views.TrueFalseActivity;
import com.renvatec.quizcraze.views.Withdraw;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    private DrawerLayout mNavDrawer;

    private LinearLayout dailychecking, cricketQuiz, footballQuiz, mathQuiz, trueFalse, withdraw;
    private Button btnInviteNow;
    String email, name;
    TextView emailtextid;
    TextView nametextid;
    TextView workvideo;

    TextView tv_name, tv_email, tv_refercode, tv_point, tv_dollar, tv_notice, tv_reedem;

    private ImageView iv_notice, iv_allitem, menu;

    int spincount1, spincount2, mathcount, daily_checking_point, daily_checking_dollar, point, watchvisittaskcomplete;
    double dollarcount;

    private String notice;
    String token;

    private LinearLayout ll_howtowork, ll_support, ll_leaderboard, ll_rateus;
    private String how_to_work_link, telegram_link, privacy_link;
    String visit_vpn, video_onoff;

    ApiInterface apiInterface;
    private ProgressDialog progressDialog;

    /**
     * Built once per view and carries today's date; the rewarded-video callback reuses it when it
     * posts the claim.
     */
    DailyCheckingRequest dailyCheckingRequest;

    double point_convert_rate;

    AlertDialog.Builder mBuilder;
    View mView;

    CountdownView mCountdownView;

    CountDownTimer countDownTimer;

    /**
     * current_date and server_date hold yyyyMMdd values as ints; server_date stays 0 until
     * getUserData parses the server's value.
     */
    int current_date, server_date, currentScratch;

    private RewardedVideoAd rewardedVideoAd;

    private AdView adView;
    private StartAppAd startAppAd;

    boolean isRunning = false;


    public HomeFragment() {
        // Required empty public constructor
    }


    /**
     * Does all setup for one view: it inflates the layout, creates and loads the ads, starts the
     * network loads and attaches every click handler, then returns the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        startAppAd = new StartAppAd(getActivity());
        startAppAd.loadAd();

        // The banner view is fixed at the 50dp banner height, placed in banner_container and then
        // loaded.
        adView = new AdView(getActivity(), "FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = view.findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Only created here; it is loaded further down, once its listener exists.
        rewardedVideoAd = new RewardedVideoAd(getActivity(), "FB_REWARDED_PLACEMENT_ID");

        // the daily reward is claimed once the video has been watched to the end; reload the
        // rewarded video once it has been watched or closed
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            // Load errors are ignored; the collect button then sees no loaded ad and shows
            // nothing.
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

            @Override
            public void onRewardedVideoCompleted() {
                // Posts the claim with the request built in onCreateView, then reloads so the next
                // show has an ad ready.
                updateDailycheckingData(token, dailyCheckingRequest);
                rewardedVideoAd.loadAd();
            }

            @Override
            public void onRewardedVideoClosed() {
                // Closing before the end sends no claim; the ad is still reloaded for another try.
                rewardedVideoAd.loadAd();
            }
        };

        // The first load passes the listener in its config; the listener's own reloads call
        // loadAd() with no arguments.
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());

        dailychecking = view.findViewById(R.id.dailychecking);
        cricketQuiz = view.findViewById(R.id.cricketQuiz);
        footballQuiz = view.findViewById(R.id.footballQuiz);
        mathQuiz = view.findViewById(R.id.mathQuiz);
        trueFalse = view.findViewById(R.id.trueFalse);
        withdraw = view.findViewById(R.id.withdraw);

        btnInviteNow = view.findViewById(R.id.btnInviteNow);

        tv_name = view.findViewById(R.id.tv_name);
        tv_email = view.findViewById(R.id.tv_email);
        tv_refercode = view.findViewById(R.id.tv_refercode);
        tv_point = view.findViewById(R.id.tv_point);

        // Shown before any request starts and not cancelable, so it stays up until a callback
        // dismisses it; both getUserData and getAppUpdateData dismiss it, and the first to answer
        // closes it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading..");
        progressDialog.show();

        // Read from the userData preferences; if no token was saved it is null, and the string
        // concatenation in each request then sends the header "bearer null".
        token = getActivity().getSharedPreferences("userData", Context.MODE_PRIVATE).getString("token", null);
        // One Retrofit service proxy, shared by all the request methods below.
        apiInterface = RetrofitClient.getRetrofitInstance().create(ApiInterface.class);
        getUserData(token);
        getAppUpdateData(token);
        PointConvertRequest pointConvertRequest = new PointConvertRequest();
        pointConvertRequest.setPoint("1000");

        // Today's date on the device clock, as yyyyMMdd parsed to an int. Year, month and day sit
        // most-significant first, so a later day is always the larger number and days can be
        // compared with plain integer comparison.
        current_date = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));

        dailyCheckingRequest = new DailyCheckingRequest();
        // The claim sends the device's date, not the date the server reported.
        dailyCheckingRequest.setServer_date(String.valueOf(current_date));


        dailychecking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True when the last claim date is before today. Until getUserData answers,
                // server_date is still 0, so any day passes this check.
                if (current_date > server_date) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // The activity's content view is used only as the parent for layout params;
                    // with attachToRoot false the dialog owns the inflated view.
                    ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialogue_for_dollar, viewGroup, false);
                    Button collect = dialogView.findViewById(R.id.collectid);

                    builder.setView(dialogView);
                    AlertDialog alertDialog = builder.create();
                    // The window background is made transparent so that only the inflated layout's
                    // own background shows.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                    // With the dialog not cancelable, back and outside taps do nothing, so collect
                    // is the only way out.
                    alertDialog.setCancelable(false);
                    collect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            // The video plays only if it is loaded and still valid; otherwise the
                            // dialog just closes and nothing is claimed, because the claim is sent
                            // only from onRewardedVideoCompleted.
                            if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded() && !rewardedVideoAd.isAdInvalidated()) {
                                rewardedVideoAd.show();
                            }
                        }
                    });
                } else {
                    // Reached when server_date is today or later, which is the case after a
                    // successful claim today.
                    MDToast.makeText(getActivity(), "No more for Today...", MDToast.LENGTH_SHORT).show();
                }
            }
        });


        cricketQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each launcher finishes the host activity after starting the next screen, so
                // pressing back there does not return here.
                startActivity(new Intent(getActivity(), CricketActivity.class));
                getActivity().finish();
            }
        });

        footballQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), FootballActivity.class));
                getActivity().finish();
            }
        });

        mathQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The task opens only while a tun0 interface is up; otherwise a non-cancelable
                // warning is shown.
                if (checkvpn()) {
                    startActivity(new Intent(getActivity(), MathActivity.class));
                    getActivity().finish();
                } else {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                    builder.setTitle("Warning...");
                    builder.setMessage("If you want to use this task, please Connect VPN's USA Location.");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // This also closes the loading dialog, in case it is still up from
                            // onCreateView.
                            progressDialog.dismiss();
                        }
                    }).create().show();
                }
            }
        });

        trueFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same gate and warning as the math task.
                if (checkvpn()) {
                    startActivity(new Intent(getActivity(), TrueFalseActivity.class));
                    getActivity().finish();
                } else {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                    builder.setTitle("Warning...");
                    builder.setMessage("If you want to use this task, please Connect VPN's USA Location.");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            progressDialog.dismiss();
                        }
                    }).create().show();
                }
            }
        });

        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the quiz tiles, this finishes the host activity after starting the next
                // screen.
                startActivity(new Intent(getActivity(), Withdraw.class));
                getActivity().finish();
            }
        });

        btnInviteNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ReferFragment replaces this one in fragment_container, and the change goes on
                // the back stack so back returns to home.
                ReferFragment f = new ReferFragment();

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, f);
                transaction.addToBackStack(null);
                transaction.commit();
                // Keeps the static bottom bar in MainActivity on the refer tab, to match the
                // fragment just swapped in.
                MainActivity.bottom_nav.setSelectedItemId(R.id.bottom_refer);
            }
        });

        return view;
    }

    private void pointConvert(String token, PointConvertRequest pointConvertRequest) {
        apiInterface.pointConvert("bearer " + token, pointConvertRequest).enqueue(new Callback<PointConvertResponse>() {
            @Override
            public void onResponse(Call<PointConvertResponse> call, Response<PointConvertResponse> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    PointConvertResponse pointConvertResponse = response.body();
                    Common.showToastMessage(pointConvertResponse.getMessage(), 1, getActivity());
                    getUserData(token);
                } else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!" + response.errorBody(), 3, getActivity());
                }
            }

            @Override
            public void onFailure(Call<PointConvertResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches the profile and fills the header views and the point, dollar and server_date fields;
     * the daily check only reflects the server once this has answered.
     */
    private void getUserData(String token) {
        apiInterface.getUserData("bearer " + token).enqueue(new Callback<UserDataResponse>() {
            @Override
            public void onResponse(Call<UserDataResponse> call, Response<UserDataResponse> response) {
                if (response.isSuccessful()) {
                    // Either this callback or the app-update one may dismiss first; dismissing a
                    // dialog that is already closed has no effect.
                    progressDialog.dismiss();
                    UserDataResponse userDataResponse = response.body();
                    tv_name.setText(userDataResponse.getData().getName());
                    tv_email.setText(userDataResponse.getData().getEmail());
                    // Concatenating with an empty string turns the int into text; setText with a
                    // bare int would be taken as a string resource id.
                    tv_point.setText("" + userDataResponse.getData().getPoint());
                    dollarcount = userDataResponse.getData().getDollar();
                    tv_refercode.setText(userDataResponse.getData().getOwnReferId());


                    point = userDataResponse.getData().getPoint();
                    // This value is compared against current_date, so it must be the same yyyyMMdd
                    // digits; text that is not numeric throws NumberFormatException inside this
                    // callback.
                    server_date = Integer.parseInt(userDataResponse.getData().getServerDate());

                    // status "2" marks a user blocked by the admin
                    if (userDataResponse.getData().getStatus().equals("2")) {
                        // The dialog cannot be cancelled, and Ok finishes the host activity, so a
                        // blocked user leaves this screen only by pressing Ok.
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                        builder.setTitle("Warning !!");
                        builder.setMessage("You are Blocked By the Admin...Please connect with the Admin for more Details !!");
                        builder.setCancelable(false);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                getActivity().finish();
                            }
                        }).create().show();
                    }

                } else {
                    // A non-2xx reply: the error body object's toString is appended to the toast
                    // text.
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!" + response.errorBody(), 3, getActivity());
                }
            }

            @Override
            public void onFailure(Call<UserDataResponse> call, Throwable t) {
                // Network or parsing failure: the throwable's toString is appended to the message.
                progressDialog.dismiss();
                Common.showToastMessage("Something went wrong!" + t, 3, getActivity());
            }
        });
    }

    /**
     * Stores the notice text, the links and the video flag in fields; like getUserData, it also
     * dismisses the shared progress dialog.
     */
    private void getAppUpdateData(String token) {
        apiInterface.getAppUpdateInfo("bearer " + token).enqueue(new Callback<AppUpdateResponse>() {
            @Override
            public void onResponse(Call<AppUpdateResponse> call, Response<AppUpdateResponse> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    AppUpdateResponse appUpdateResponse = response.body();
                    notice = appUpdateResponse.getData().getNotice();
                    telegram_link = appUpdateResponse.getData().getTelegram();
                    how_to_work_link = appUpdateResponse.getData().getHowwork();
                    video_onoff = appUpdateResponse.getData().getUnity();
                } else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!" + response.errorBody(), 3, getActivity());
                }
            }

            @Override
            public void onFailure(Call<AppUpdateResponse> call, Throwable t) {
                progressDialog.dismiss();
                Common.showToastMessage("Something went wrong!" + t, 3, getActivity());
            }
        });
    }

    /**
     * Posts the daily claim; it is called only from onRewardedVideoCompleted.
     */
    private void updateDailycheckingData(String token, DailyCheckingRequest dailyCheckingRequest) {
        apiInterface.updateDailyChecking("bearer " + token, dailyCheckingRequest).enqueue(new Callback<DailyCheckingResponse>() {
            @Override
            public void onResponse(Call<DailyCheckingResponse> call, Response<DailyCheckingResponse> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    // Moves server_date to today. With both values equal, current_date >
                    // server_date is false, so further taps today get the "No more" toast.
                    server_date = current_date;
                    Common.showToastMessage("Successful", 1, getActivity());
                } else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!" + response.errorBody(), 3, getActivity());
                }
            }

            @Override
            public void onFailure(Call<DailyCheckingResponse> call, Throwable t) {
                progressDialog.dismiss();
                Common.showToastMessage("Something went wrong!" + t, 3, getActivity());
            }
        });
    }

    // a VPN connection shows up as an active "tun0" interface
    public boolean checkvpn() {
        // Gathers the names of the interfaces that are currently up.
        List<String> networkList = new ArrayList<>();
        try {
            // If getNetworkInterfaces returns null or throws, control goes to the catch, and the
            // method then returns true only if tun0 was already added.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp())
                    networkList.add(networkInterface.getName());
            }
        } catch (Exception ex) {
        }
        // The match is exact and case-sensitive, so tunnels with other names, such as tun1, do not
        // count.
        return networkList.contains("tun0");

    }

    @Override
    public void onDestroyView() {
        // The ads hold the activity; a new view makes new ones.
        adView.destroy();
        rewardedVideoAd.destroy();
        super.onDestroyView();
    }
}
