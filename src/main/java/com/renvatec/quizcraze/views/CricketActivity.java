/*
 * Runs a multiple-choice cricket quiz from the CricketQuizQuestionAnswer arrays and ties each
 * answered question to a server-tracked task that awards points after an ad and a countdown.
 * onCreate preloads several ad networks, binds the views, shows the first question and blocks the
 * screen with a progress dialog until getTaskData returns the task position, limit, point value
 * and timings. onClick records the chosen option text and, on submit, scores it and opens one of
 * two reward dialogs depending on taskPosition. The point dialog leads to showad and countdown,
 * which loads the next question and reports progress through updateTaskData. The bonus dialog
 * leads to showadsforclick, which starts countdownforclick and reports through updateClickData.
 */
package com.renvatec.quizcraze.views;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.iwgang.countdownview.CountdownView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.renvatec.quizcraze.R;
import com.renvatec.quizcraze.api.ApiInterface;
import com.renvatec.quizcraze.api.RetrofitClient;
import com.renvatec.quizcraze.common.Common;
import com.renvatec.quizcraze.models.AppUpdateResponse;
import com.renvatec.quizcraze.models.ClickRequest;
import com.renvatec.quizcraze.models.ClickResponse;
import com.renvatec.quizcraze.models.SettingsResponse;
import com.renvatec.quizcraze.models.TaskResponse;
import com.renvatec.quizcraze.models.UpdateTaskRequest;
import com.renvatec.quizcraze.models.UpdateTaskResponse;
import com.renvatec.quizcraze.models.UserDataResponse;
import com.renvatec.quizcraze.utils.CricketQuizQuestionAnswer;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses a single View.OnClickListener for the four option cards, the four option texts and the
 * submit button, telling them apart by view id in onClick.
 */
public class CricketActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * The option TextViews hold the current choice strings, and their text is what gets copied
     * into selectedAnswer and compared with the correct answer.
     */
    TextView txtQuestion, btnOpt1, btnOpt2, btnOpt3, btnOpt4, submitBtn;
    /**
     * Counts correct submissions since the last start or restart; finishQuiz compares it against
     * totalQuestion.
     */
    int score = 0;
    TextView tv_mathcount;
    /**
     * Fixed when the activity is created from the static question array, so it is also the index
     * at which loadNewQuestion stops and calls finishQuiz.
     */
    int totalQuestion = CricketQuizQuestionAnswer.question.length;
    /**
     * Indexes question, choices and correctAnswer in parallel, so the three arrays must stay the
     * same length and order.
     */
    int currentQuestionIndex = 0;
    /**
     * Empty string means nothing is chosen; the submit branch treats "" as no selection.
     */
    String selectedAnswer = "";
    int rightanswer = 0;
    int wronganswer = 0;
    /**
     * Kept as the server's string and used unchanged in the win dialog, the win toast and the
     * point field of UpdateTaskRequest.
     */
    String taskpoint;
    /**
     * taskPosition is the server's current task position and taskLimit its cap; both stay 0 until
     * getTaskData succeeds, so submits before then only show the "No More for Now" toast.
     */
    CountdownView mCountdownView;
    TextView math1, math2;
    int taskPosition;
    int taskLimit;
    private ProgressDialog progressDialog;
    ApiInterface apiInterface;
    String token;
    /**
     * Seconds for countdown; multiplied by 1000 to get the timer length in milliseconds.
     */
    long impression_time;
    int random1, random2;
    long break_time;
    /**
     * Seconds for countdownforclick, held as text and parsed with Long.parseLong when the bonus
     * timer starts, so a non-numeric value throws NumberFormatException there.
     */
    String click_time;
    private TextView tv_notice;
    int point;
    int math_point = 5;
    float dollarcount = 0.05f;
    /**
     * Filled by getSettingsData from the server's click dollar string.
     */
    float dollar_for_install;
    private StartAppAd startAppAd;
    private AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * The four option cards; exactly one gets select_bg when an option is chosen, and all go back
     * to card_bg_radius_5 when a countdown finishes.
     */
    RelativeLayout a_layout,b_layout,c_layout,d_layout;

    /**
     * Holds the AppLovin interstitial preloaded in onCreate; stays null until adReceived runs, and
     * showaplovinads renders whatever it holds.
     */
    private AppLovinAd loadedAd;
    /**
     * Each countdown or countdownforclick call replaces this reference, so cancel calls reach only
     * the most recently started timer.
     */
    CountDownTimer countDownTimer;
    /**
     * True while a timer is ticking (set on every onTick) and false once it finishes;
     * onBackPressed uses it to decide whether a timer needs cancelling.
     */
    boolean isRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cricket);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Cricket Quiz");

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }



        // Preloads an AppLovin interstitial in the background; a failed load simply leaves
        // loadedAd unset.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                loadedAd=appLovinAd;
            }

            @Override
            public void failedToReceiveAd(int i) {

            }
        });

        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();



        // Banner is created in code and added to banner_container before loadAd, so it shows
        // inside that layout once loaded.
        adView = new AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");


        // Only the dismissal callback does work: it reloads the interstitial so a later showad,
        // showadsforclick or onBackPressed can find a fresh ad.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback

                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request an ad
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        tv_mathcount = findViewById(R.id.tv_mathcount);

        txtQuestion = findViewById(R.id.txtQuestion);
        a_layout = findViewById(R.id.a_layout);
        b_layout = findViewById(R.id.b_layout);
        c_layout = findViewById(R.id.c_layout);
        d_layout = findViewById(R.id.d_layout);
        btnOpt1 = findViewById(R.id.btnOpt1);
        btnOpt2 = findViewById(R.id.btnOpt2);
        btnOpt3 = findViewById(R.id.btnOpt3);
        btnOpt4 = findViewById(R.id.btnOpt4);
        submitBtn = findViewById(R.id.submitBtn);

        // Tapping a layout card or its option text selects that option.
        a_layout.setOnClickListener(this);
        b_layout.setOnClickListener(this);
        c_layout.setOnClickListener(this);
        d_layout.setOnClickListener(this);
        btnOpt1.setOnClickListener(this);
        btnOpt2.setOnClickListener(this);
        btnOpt3.setOnClickListener(this);
        btnOpt4.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // The first question is shown before task data arrives, so it is visible behind the
        // progress dialog while the request runs.
        loadNewQuestion();

        // The dialog cannot be cancelled by the user; every outcome of getTaskData (success, error
        // response, failure) dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading..");
        progressDialog.show();

        SharedPreferences sharedPreferences = getSharedPreferences("userData", MODE_PRIVATE);
        // Null when no token was saved under "userData"; it is used as is in every request header
        // built below.
        token = sharedPreferences.getString("token", null);

        apiInterface = RetrofitClient.getRetrofitInstance().create(ApiInterface.class);

        // Must run after apiInterface is created, because getTaskData enqueues its call on it at
        // once.
        getTaskData(token);

    }

    @Override
    public void onClick(View view) {


        // Submit scores the answer and starts a reward flow; the other branches only change which
        // option is selected.
        if (view.getId() == R.id.submitBtn) {
            // selectedAnswer is cleared when the next question loads, so each question needs its
            // own choice.
            if (selectedAnswer.equals("")) {

                MDToast.makeText(getApplicationContext(), "Select an option first", MDToast.LENGTH_SHORT).show();
            } else {

                // Every submit that passes this check advances currentQuestionIndex and opens one
                // of the two dialogs below; a position above taskLimit has no task left.
                if(taskPosition>0 && taskPosition<=taskLimit) {


                    // Matching is by exact option text, so the string in correctAnswer must equal
                    // one of that question's choices character for character.
                    if (selectedAnswer.equals(CricketQuizQuestionAnswer.correctAnswer[currentQuestionIndex])) {
                        score++;

                    }
                    // The index moves forward now, but the next question is only shown when
                    // countdown finishes and calls loadNewQuestion.
                    currentQuestionIndex++;


                    // Positions from 2 up to taskLimit award points through showad and countdown.
                    if(taskPosition>1) {
                        if (taskPosition <= taskLimit) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            // The content view is passed only as the parent for layout parameters;
                            // with attachToRoot false the inflated dialog view is not added to it.
                            ViewGroup viewGroup = findViewById(android.R.id.content);

                            //then we will inflate the custom alert dialog xml that we created
                            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                            TextView wincointext = dialogView.findViewById(R.id.wincointext);
                            Button button = dialogView.findViewById(R.id.collectid);
                            wincointext.setText("Congratulation \n You Win " + taskpoint + " Point");
                            builder.setView(dialogView);
                            final AlertDialog alertDialog = builder.create();
                            // A transparent window background lets the inflated layout draw its
                            // own shape instead of the default dialog frame.
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                            alertDialog.setCancelable(false);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alertDialog.dismiss();
                                    // The reward is not reported here; showad starts countdown,
                                    // and only its onFinish sends the point update.
                                    showad();
                                }
                            });

                        }
                    }

                    // Position 1 takes the bonus path, which reports a click through
                    // showadsforclick instead of a point update.
                    if (taskPosition == 1) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);

                        //then we will inflate the custom alert dialog xml that we created
                        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar, viewGroup, false);
                        Button button = dialogView.findViewById(R.id.collectid);

                        builder.setView(dialogView);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                alertDialog.dismiss();
                                // Starts the bonus timer and the click report together; see
                                // showadsforclick for why the timer starts first.
                                showadsforclick();
                            }
                        });

                    }

                }else {
                    MDToast.makeText(getApplicationContext(), "No More for Now", MDToast.LENGTH_SHORT).show();
                }
            }

        } else if (view.getId() == R.id.a_layout) {
            // Each card maps to one option text: a to btnOpt1, b to btnOpt2, c to btnOpt3, d to
            // btnOpt4.
            selectedAnswer = btnOpt1.getText().toString();

            a_layout.setBackgroundResource(R.drawable.select_bg);
            b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);

        } else if (view.getId() == R.id.b_layout) {
            selectedAnswer = btnOpt2.getText().toString();

            a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            b_layout.setBackgroundResource(R.drawable.select_bg);
            c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);

        } else if (view.getId() == R.id.c_layout) {
            selectedAnswer = btnOpt3.getText().toString();

            a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            c_layout.setBackgroundResource(R.drawable.select_bg);
            d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);

        } else if (view.getId() == R.id.d_layout) {
            selectedAnswer = btnOpt4.getText().toString();

            a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            d_layout.setBackgroundResource(R.drawable.select_bg);

        } else {

            //view for choices

            TextView clickedButton = (TextView) view;
            // Only btnOpt1 to btnOpt4 reach this branch, since they are the only registered views
            // without their own id check, so the cast to TextView holds.
            selectedAnswer = clickedButton.getText().toString();

            // Mirrors the card branches so tapping the text or its card gives the same selection
            // and highlight.
            if (clickedButton.getId() == R.id.btnOpt1) {

                a_layout.setBackgroundResource(R.drawable.select_bg);
                b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);

            }

            if (clickedButton.getId() == R.id.btnOpt2) {

                a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                b_layout.setBackgroundResource(R.drawable.select_bg);
                c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);

            }

            if (clickedButton.getId() == R.id.btnOpt3) {

                a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                c_layout.setBackgroundResource(R.drawable.select_bg);
                d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);

            }

            if (clickedButton.getId() == R.id.btnOpt4) {

                a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                d_layout.setBackgroundResource(R.drawable.select_bg);

            }

        }
    }

    /**
     * Shows the question at currentQuestionIndex, or ends the quiz once the index reaches
     * totalQuestion; with an empty question array it ends straight away.
     */
    void loadNewQuestion() {
        if (currentQuestionIndex == totalQuestion) {
            finishQuiz();
            return;
        }

        // Choices are read as four fixed columns, so every row of choices needs at least four
        // entries.
        txtQuestion.setText(CricketQuizQuestionAnswer.question[currentQuestionIndex]);
        btnOpt1.setText(CricketQuizQuestionAnswer.choices[currentQuestionIndex][0]);
        btnOpt2.setText(CricketQuizQuestionAnswer.choices[currentQuestionIndex][1]);
        btnOpt3.setText(CricketQuizQuestionAnswer.choices[currentQuestionIndex][2]);
        btnOpt4.setText(CricketQuizQuestionAnswer.choices[currentQuestionIndex][3]);
    }

    void finishQuiz() {
        String passstatus = "";
        // Passing needs strictly more than 60 percent; with 10 questions the bound is 6.0, so a
        // score of 7 passes and 6 fails.
        if (score > totalQuestion * 0.6) {
            passstatus = "Passed";
        } else {
            passstatus = "Failed";

        }
        // Cannot be dismissed without pressing Restart, so the only way onward is a restart.
        new android.app.AlertDialog.Builder(this)
                .setTitle(passstatus)
                .setMessage("Score is " + score + " out of " + totalQuestion)
                .setPositiveButton("Restart", (dialogInterface, i) -> {
                    restartQuiz();
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Resets only local quiz progress; taskPosition, taskLimit and the server's record are left as
     * they are.
     */
    void restartQuiz() {
        score = 0;
        currentQuestionIndex = 0;
        loadNewQuestion();
    }

    /**
     * Fetches the user's data with the bearer header and reports success or an error body as a
     * toast, dismissing the shared progress dialog in both cases.
     */
    private void getUserData(String token) {

        Call<UserDataResponse> call = apiInterface.getUserData("bearer " + token);

        call.enqueue(new Callback<UserDataResponse>() {
            @Override
            public void onResponse(Call<UserDataResponse> call, Response<UserDataResponse> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();

                    Common.showToastMessage("Successful", 1, getApplicationContext());

                } else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!" + response.errorBody(), 3, getApplicationContext());
                }
            }

            @Override
            public void onFailure(Call<UserDataResponse> call, Throwable t) {

            }
        });
    }


    private void getTaskData(String token) {

        // Requests task 7, the same value sent as task_type by countdown and showadsforclick.
        Call<TaskResponse> call = apiInterface.getTaskData("bearer " + token,7);

        call.enqueue(new Callback<TaskResponse>() {
            @Override
            public void onResponse(Call<TaskResponse> call, Response<TaskResponse> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    TaskResponse taskResponse = response.body();

                    // During a break the quiz is not usable: the dialog's only button opens
                    // MainActivity and finishes this screen.
                    if (taskResponse.getData().isBreakTime()) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(CricketActivity.this);
                        builder.setTitle("তথ্য");
                        // The server's end time is inserted into the message text.
                        builder.setMessage("\u0986\u09aa\u09a8\u09bf \u098f\u0995\u09ac\u09be\u09b0 \u0995\u09be\u099c\u099f\u09bf \u09b8\u09ae\u09cd\u09aa\u09a8\u09cd\u09a8 \u0995\u09b0\u09c7\u099b\u09c7\u09a8 . \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0 \u0995\u09be\u099c \u09aa\u09be\u09ac\u09c7\u09a8  " + taskResponse.getData().getEndTime() + " \u098f\u0987 \u09b8\u09ae\u09df\u09c7");

                        builder.setCancelable(false);
                        builder.setPositiveButton("ওকে", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                finish();


                            }

                        });

                        android.app.AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                        Common.showToastMessage(taskResponse.getMessage(), 1, getApplicationContext());
                    } else {

                        // Shows progress as position over limit, for example "3 / 10" when the
                        // server reports position 3 of 10.
                        tv_mathcount.setText(taskResponse.getData().getTaskCurrentPosition() + " / " + taskResponse.getData().getTaskLimit());
                        // These values decide, on each submit, whether a reward dialog opens and
                        // which one.
                        taskPosition = taskResponse.getData().getTaskCurrentPosition();
                        taskLimit = taskResponse.getData().getTaskLimit();
                        taskpoint = taskResponse.getData().getTaskPoint();
                        impression_time = taskResponse.getData().getTaskImpressiontime();
                        click_time = taskResponse.getData().getTaskClicktime();
                        break_time = taskResponse.getData().getTaskBreaktime();

                        // A task switched off on the server also sends the user back to
                        // MainActivity, after the fields above have already been filled.
                        if(taskResponse.getData().getTaskOn().equals(0)){
                            final AlertDialog.Builder builder = new AlertDialog.Builder(CricketActivity.this);
                            ViewGroup viewGroup = findViewById(android.R.id.content);

                            //then we will inflate the custom alert dialog xml that we created
                            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_task_off, viewGroup, false);
                            Button button = dialogView.findViewById(R.id.btn_ok);

                            builder.setView(dialogView);
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                            alertDialog.setCancelable(false);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    alertDialog.dismiss();
                                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                    finish();
                                }
                            });
                        }
                    }
                } else {
                    // On an error response the fields stay at their defaults, so taskPosition is 0
                    // and every submit shows "No More for Now".
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!" + response.errorBody(), 3, getApplicationContext());
                    Log.d("tag", "onResponse: " + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<TaskResponse> call, Throwable t) {

                progressDialog.dismiss();
                Common.showToastMessage("Failed", 3, getApplicationContext());

            }
        });
    }
    /**
     * Reads settings and parses the click dollar string into dollar_for_install; a value that is
     * not a number throws NumberFormatException.
     */
    private void getSettingsData(String token) {

        Call<SettingsResponse> call = apiInterface.getSettingsInfo("bearer " + token);

        call.enqueue(new Callback<SettingsResponse>() {
            @Override
            public void onResponse(Call<SettingsResponse> call, Response<SettingsResponse> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    SettingsResponse settingsResponse = response.body();
                    dollar_for_install=Float.parseFloat(settingsResponse.getData().getClickDollar());

                } else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!" + response.errorBody(), 3, getApplicationContext());
                }
            }

            @Override
            public void onFailure(Call<SettingsResponse> call, Throwable t) {

            }
        });
    }
    /**
     * Checks app update info and only dismisses the progress dialog or shows the error; the
     * response body is not read.
     */
    private void getAppUpdateData(String token) {

        Call<AppUpdateResponse> call = apiInterface.getAppUpdateInfo("bearer " + token);

        call.enqueue(new Callback<AppUpdateResponse>() {
            @Override
            public void onResponse(Call<AppUpdateResponse> call, Response<AppUpdateResponse> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();

                } else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!" + response.errorBody(), 3, getApplicationContext());
                }
            }

            @Override
            public void onFailure(Call<AppUpdateResponse> call, Throwable t) {
                progressDialog.dismiss();
                Common.showToastMessage("Something went wrong!" + t, 3, getApplicationContext());
            }
        });
    }


    /**
     * Sends a finished point task and takes the position the server returns as the new
     * taskPosition.
     */
    private void updateTaskData(String token, UpdateTaskRequest updateTaskReq) {

        Call<UpdateTaskResponse> call = apiInterface.updateTaskData("bearer " + token, updateTaskReq);

        call.enqueue(new Callback<UpdateTaskResponse>() {
            @Override
            public void onResponse(Call<UpdateTaskResponse> call, Response<UpdateTaskResponse> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    UpdateTaskResponse updateTaskResponse = response.body();

                    // The next submit branches on this server value; for example, a returned 4
                    // with taskLimit 10 shows "4 / 10" and keeps the point path, while a value
                    // above taskLimit makes later submits show "No More for Now".
                    taskPosition=updateTaskResponse.getData().getPosition();
                    tv_mathcount.setText(updateTaskResponse.getData().getPosition()+" / "+taskLimit);

                } else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!" + response.errorBody(), 3, getApplicationContext());
                    Log.d("tag", "onResponse: " + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<UpdateTaskResponse> call, Throwable t) {

                // On failure taskPosition is left unchanged, so the next submit takes the same
                // branch as this one.
                Common.showToastMessage("Failed", 3, getApplicationContext());

            }
        });
    }

    /**
     * Reports the bonus click; a successful reply disables submit, which stays disabled since
     * countdownforclick's onFinish does not enable it again.
     */
    private void updateClickData(String token, ClickRequest clickRequest) {

        Call<ClickResponse> call = apiInterface.updateClickData("bearer " + token, clickRequest);

        call.enqueue(new Callback<ClickResponse>() {
            @Override
            public void onResponse(Call<ClickResponse> call, Response<ClickResponse> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();

                    submitBtn.setEnabled(false);
                    submitBtn.setClickable(false);


                } else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!" + response.errorBody(), 3, getApplicationContext());
                    Log.d("tag", "onResponse: " + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<ClickResponse> call, Throwable t) {
                // countDownTimer is already the bonus timer here because showadsforclick starts it
                // before sending this request; cancelling it means its onFinish, with its bonus
                // toast, never runs.
                countDownTimer.cancel();
                Common.showToastMessage("Failed", 3, getApplicationContext());
            }
        });
    }

    /**
     * The countdown starts whether or not an interstitial was ready, so the point flow never waits
     * on ad availability.
     */
    public void showad() {
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();
        }
        countdown();
    }
    /**
     * Renders the preloaded AppLovin ad and then starts the same countdown as showad.
     */
    public void showaplovinads() {
        AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        interstitialAd.showAndRender(loadedAd);
        interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {

            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
            }
        });
        interstitialAd.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
            }

            @Override
            public void failedToReceiveAd(int i) {

            }
        });
        countdown();
    }



    /**
     * Timer for the bonus path, lasting click_time seconds; for example "15" gives 15000 ms with a
     * tick each second.
     */
    void countdownforclick(){

        countDownTimer = new CountDownTimer(Long.parseLong(click_time) * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // show the remaining seconds on the submit button

                String str = String.valueOf(millisUntilFinished / 1000);

                // Integer division shows whole seconds, so 14999 ms remaining appears as "14".
                submitBtn.setText(str);
                submitBtn.setEnabled(false);
                submitBtn.setClickable(false);
                isRunning = true;
            }


            public void onFinish() {
                // Resets the label and the card highlights, but unlike countdown it neither loads
                // a new question nor clears selectedAnswer.
                isRunning = false;

                submitBtn.setText("Submit");
                a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);


                MDToast.makeText(getApplicationContext(), "Congratulation \n You Win Bonus Successfully ", MDToast.LENGTH_SHORT).show();

                // Reloads the interstitial so a fresh ad can be shown on the next reward.
                interstitialAd.loadAd();

            }
        }.start();



    }

    /**
     * Starts countdownforclick before calling updateClickData so that countDownTimer already
     * points at this timer if the request fails and onFailure cancels it.
     */
    public void showadsforclick() {

        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();

        }
        countdownforclick();
        ClickRequest clickRequest = new ClickRequest();
        // The task type goes as a string, matching the 7 used when fetching task data.
        clickRequest.setTask_type(String.valueOf(7));
        updateClickData(token, clickRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow takes the same path as the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Shows an interstitial if one is loaded and still valid, then leaves for MainActivity
        // either way.
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();
        }

        // Both branches open MainActivity and finish; only a running timer also needs cancelling
        // so its callbacks stop updating this screen.
        if (isRunning == true) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();

            countDownTimer.cancel();

        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();

        }

    }

    @Override
    protected void onResume() {
        // Requests a new interstitial each time the screen comes back to the foreground.
        interstitialAd.loadAd();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A countdown left running would report progress for this finished screen, and the ads
        // would keep holding it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // destroy releases the Facebook banner and interstitial; both were created in onCreate, so
        // neither is null here.
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }


    /**
     * Timer for the point path, lasting impression_time seconds; for example 10 gives 10000 ms,
     * ticking once a second with the remaining whole seconds on the submit button.
     */
    void countdown(){

        countDownTimer = new CountDownTimer(impression_time * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // show the remaining seconds on the submit button

                String str = String.valueOf(millisUntilFinished / 1000);

                submitBtn.setText(str);
                submitBtn.setEnabled(false);
                submitBtn.setClickable(false);
                isRunning = true;
            }


            public void onFinish() {
                // The next question loads before the selection is cleared; if currentQuestionIndex
                // has reached totalQuestion this opens the finishQuiz dialog instead.
                loadNewQuestion();
                selectedAnswer = "";

                isRunning = false;
                submitBtn.setText("Submit");
                // Submit only becomes usable again here, after the full countdown.
                submitBtn.setEnabled(true);
                submitBtn.setClickable(true);
                a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);


                // A new request is built for each finished countdown and carries the task type,
                // point value and position.
                UpdateTaskRequest updateTaskRequest = new UpdateTaskRequest();
                updateTaskRequest.setTask_type(String.valueOf(7));
                updateTaskRequest.setPoint(String.valueOf(taskpoint));
                // The position field sends taskLimit rather than taskPosition; the counter shown
                // on screen is refreshed from the server's reply in updateTaskData.
                updateTaskRequest.setPosition(String.valueOf(taskLimit));
                updateTaskData(token, updateTaskRequest);

                // The win toast appears as soon as the update is sent, before the server's reply
                // arrives.
                MDToast.makeText(getApplicationContext(), "Congratulation \n You Win " + taskpoint + " Point", MDToast.LENGTH_SHORT).show();


                // Reloads the interstitial so the next showad can find a fresh ad.
                interstitialAd.loadAd();

            }
        }.start();



    }

}
