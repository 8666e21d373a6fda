/*
 * Runs a two-choice quiz from the static arrays in TrueFalseQuestionAnswer and ties each submitted
 * answer to a server-side task counter of task type 4. onCreate shows the first question at once,
 * blocks the screen with a progress dialog and fetches the task state with the saved token. That
 * response fills taskPosition, taskLimit, the point value and the timer lengths, or sends the user
 * back to MainActivity during a break or when the task is off. A submit opens a reward dialog
 * whose button shows a StartApp ad and starts a CountDownTimer that locks the submit button; when
 * the point countdown ends, the next question loads and the server is told to advance.
 * countDownTimer and isRunning are shared by both timers and by onBackPressed.
 */
package com.renvatec.quizcraze.views;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.renvatec.quizcraze.utils.TrueFalseQuestionAnswer;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The single onClick handles the option rows, the option texts and submit; the server callbacks
 * and timers run on the main thread and share the fields below.
 */
public class TrueFalseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The shown text of btnOpt1 or btnOpt2 becomes selectedAnswer, which is compared with the
     * correctAnswer entry as an exact string.
     */
    TextView txtQuestion, btnOpt1, btnOpt2, submitBtn;
    RelativeLayout a_layout, b_layout;
    int score = 0;
    /**
     * Read once from the static question array when the activity is built; loadNewQuestion treats
     * an index equal to it as the end of the quiz.
     */
    int totalQuestion = TrueFalseQuestionAnswer.question.length;
    int currentQuestionIndex = 0;
    /**
     * An empty string means nothing is chosen, so submit only shows a toast; countdown's onFinish
     * clears it again for the next question.
     */
    String selectedAnswer = "";

    private TextView tv_mathcount, tv_notice;
    ApiInterface apiInterface;
    String token;
    /**
     * taskPosition and taskLimit stay 0 until getTaskData succeeds, so a submit before then fails
     * the range check and shows "No More for Now".
     */
    int taskPosition;
    int taskLimit;
    /**
     * Kept as the server's string and placed as is into the win dialog, the toast and the update
     * request.
     */
    String taskpoint;
    int rightanswer = 0;
    int wronganswer = 0;
    int point;
    int math_point = 5;
    private ProgressDialog progressDialog;
    TextView math1, math2;
    int random1, random2;
    CountdownView mCountdownView;
    private InterstitialAd interstitialAd;
    private AppLovinAd loadedAd;
    private StartAppAd startAppAd;
    CountDownTimer countDownTimer;
    float dollar_for_install;
    float dollarcount = 0.05f;
    /**
     * impression_time is the point countdown length in seconds; click_time is the bonus countdown
     * length as a string that is parsed when that timer starts.
     */
    long impression_time;
    String click_time;
    long break_time;
    /**
     * Set on every tick and cleared in onFinish, so it is true only while a timer is counting;
     * onBackPressed checks it before it cancels countDownTimer.
     */
    boolean isRunning = false;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truefalse);
        // Set up the action bar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();

        // Enable the Up button
        ab.setTitle("TrueFalse Quiz");
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);

            ab.setHomeButtonEnabled(true);
        }



        // StartApp Ads

        startAppAd = new StartAppAd(this);
        // Builds and preloads a StartApp instance; the reward paths later call the static
        // StartAppAd.showAd with the application context.
        startAppAd.loadAd();


        //facebook Ads
        interstitialAd = new InterstitialAd(TrueFalseActivity.this, "YOUR_FACEBOOK_PLACEMENT_ID");
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            // Loads again after each dismissal, so a later back press can find a fresh ad.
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

        // The listener is attached through the load config; onBackPressed shows this ad only when
        // it is loaded and not invalidated.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());


        tv_mathcount = findViewById(R.id.tv_mathcount);

        //hooks
        txtQuestion = findViewById(R.id.txtQuestion);
        a_layout = findViewById(R.id.a_layout);
        b_layout = findViewById(R.id.b_layout);
        btnOpt1 = findViewById(R.id.btnOpt1);
        btnOpt2 = findViewById(R.id.btnOpt2);
        submitBtn=findViewById(R.id.submitBtn);

        // Each row and the text inside it both go to onClick, so a tap on either one selects the
        // same option.
        a_layout.setOnClickListener(this);
        b_layout.setOnClickListener(this);
        btnOpt1.setOnClickListener(this);
        btnOpt2.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // Shows question 0 before any server data arrives; the task numbers only gate submit, not
        // the display.
        loadNewQuestion();

        //progress
        progressDialog = new ProgressDialog(TrueFalseActivity.this);
        // It cannot be cancelled, so it stays up until a getTaskData callback dismisses it on
        // success, on an HTTP error or on a failure.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading..");
        progressDialog.show();
        SharedPreferences preferences = getSharedPreferences("userData", Context.MODE_PRIVATE);
        // If no token was saved this is null, and string concatenation then sends the header
        // "bearer null".
        token = preferences.getString("token", null);
        // Call api
        apiInterface = RetrofitClient.getRetrofitInstance().create(ApiInterface.class);
        getTaskData(token);
    }

    @Override
    public void onClick(View v) {
        // Submit is checked first; the row ids come next, and any other registered view lands in
        // the final branch.
        if (v.getId() == R.id.submitBtn) {
            if (selectedAnswer.equals("")) {
                MDToast.makeText(getApplicationContext(), "Select an option first", MDToast.LENGTH_SHORT).show();
            } else {
                // Allows a submit only for positions 1 through taskLimit: with a limit of 10,
                // position 0 (data not loaded yet) and position 11 both give the toast.
                if (taskPosition > 0 && taskPosition <= taskLimit) {


                    // Compares by text, so the option strings must match the correctAnswer entries
                    // exactly, case included.
                    if (selectedAnswer.equals(TrueFalseQuestionAnswer.correctAnswer[currentQuestionIndex])) {
                        score++;

                    }
                    // Moves the index now, but the shown question only changes when countdown()
                    // finishes and calls loadNewQuestion.
                    currentQuestionIndex++;


                    // This range and the position == 1 test below cannot both hold, so each valid
                    // submit opens one dialog: with a limit of 10, position 1 gets the dollar
                    // dialog and positions 2 to 10 get the point dialog.
                    if (taskPosition > 1 && taskPosition <= taskLimit) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TrueFalseActivity.this);
                        final ViewGroup viewGroup = findViewById(android.R.id.content);
                        // The content root is passed only so the layout params resolve;
                        // attachToRoot is false, so the dialog owns the view.
                        final View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);

                        TextView wincointext = dialogView.findViewById(R.id.wincointext);
                        Button collectbtn = dialogView.findViewById(R.id.collectid);

                        wincointext.setText("Congratulation \n You Win " + taskpoint + " Point");
                        builder.setView(dialogView);
                        final AlertDialog alertDialog = builder.create();
                        // The window exists only after create(); clearing its background lets the
                        // inflated layout's own shape show.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        // Applied after show, it still stops back presses and outside taps, so
                        // only the collect button closes the dialog.
                        alertDialog.setCancelable(false);

                        collectbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // Shows an ad and starts the point countdown; the reward is posted
                                // to the server when that countdown finishes.
                                showad();

                            }
                        });
                    }

                    if (taskPosition == 1) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TrueFalseActivity.this);
                        final ViewGroup viewGroup = findViewById(android.R.id.content);
                        // This layout has no text set from code, unlike the point dialog.
                        final View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar, viewGroup, false);

                        Button collectbtn = dialogView.findViewById(R.id.collectid);


                        builder.setView(dialogView);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // Shows an ad, starts the click countdown and reports the click to
                                // the server.
                                showadsforclick();

                            }
                        });
                    }


                } else {
                    MDToast.makeText(getApplicationContext(), "No More for Now", MDToast.LENGTH_SHORT).show();
                }
            }

        } else if (v.getId() == R.id.a_layout) {
            // Takes the option's current text, not a fixed value, so the answer follows whatever
            // loadNewQuestion last set.
            selectedAnswer = btnOpt1.getText().toString();
            a_layout.setBackgroundResource(R.drawable.select_bg);
            // Exactly one row shows the select background; the other is reset to the plain card.
            b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);

        } else if (v.getId() == R.id.b_layout) {
            selectedAnswer = btnOpt2.getText().toString();
            a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            b_layout.setBackgroundResource(R.drawable.select_bg);
        } else {
            //user selected an option
            TextView clickedBtn = (TextView) v;
            selectedAnswer = clickedBtn.getText().toString();

            if (clickedBtn.getId() == R.id.btnOpt1) {
                a_layout.setBackgroundResource(R.drawable.select_bg);
                b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            }
            if (clickedBtn.getId() == R.id.btnOpt2) {
                a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                b_layout.setBackgroundResource(R.drawable.select_bg);
            }
            if (clickedBtn.getId() == R.id.btnOpt3) {
                a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            }
            if (clickedBtn.getId() == R.id.btnOpt4) {
                a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            }
        }

    }


    /**
     * With 10 questions, index 10 ends the quiz through finishQuiz instead of reading past the
     * arrays; otherwise the question and the first two choices of that index are shown.
     */
    void loadNewQuestion() {
        if (currentQuestionIndex == totalQuestion) {
            finishQuiz();
            return;
        }

        txtQuestion.setText(TrueFalseQuestionAnswer.question[currentQuestionIndex]);
        btnOpt1.setText(TrueFalseQuestionAnswer.choices[currentQuestionIndex][0]);
        btnOpt2.setText(TrueFalseQuestionAnswer.choices[currentQuestionIndex][1]);


    }

    void finishQuiz() {
        String passStatus = "";
        // The test is strictly greater: with 10 questions the limit is 6.0, so 6 right fails and 7
        // passes.
        if (score > totalQuestion * 0.60) {
            passStatus = "Passed";
        } else {
            passStatus = "Failed";
        }

        // It uses the framework dialog builder and cannot be cancelled, so Restart is the only way
        // to close it.
        new android.app.AlertDialog.Builder(this)
                .setTitle(passStatus)
                .setMessage("Score is " + score + " out of " + totalQuestion)
                .setPositiveButton("Restart", (dialogInterface, i) -> {
                    restartQuiz();
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Resets only local quiz progress; taskPosition and the server counter stay as they were.
     */
    void restartQuiz() {
        score = 0;
        currentQuestionIndex = 0;
        loadNewQuestion();
    }

    private void getUserData(String token) {
        Call<UserDataResponse> call = apiInterface.getUserData("bearer " + token);

        call.enqueue(new Callback<UserDataResponse>() {
            @Override
            public void onResponse(Call<UserDataResponse> call, Response<UserDataResponse> response) {
                // check if response is successful(status code 200-300)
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

    /**
     * Asks for task type 4, the same type that the update and click requests send; the callbacks
     * own the dismissal of the progress dialog.
     */
    private void getTaskData(String token) {
        Call<TaskResponse> call = apiInterface.getTaskData("bearer " + token, 4);

        call.enqueue(new Callback<TaskResponse>() {
            @Override
            public void onResponse(Call<TaskResponse> call, Response<TaskResponse> response) {
                // check if response is successful(status code 200-300)
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    TaskResponse taskResponse = response.body();

                    // During a break only the escaped title and message with the server's end time
                    // are shown; the task fields are not stored, and OK goes back to MainActivity
                    // and finishes this screen.
                    if (taskResponse.getData().isBreakTime()) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(TrueFalseActivity.this);
                        builder.setTitle("\u09a4\u09a5\u09cd\u09af");
                        builder.setMessage("\u0986\u09aa\u09a8\u09bf \u098f\u0995\u09ac\u09be\u09b0 \u0995\u09be\u099c\u099f\u09bf \u09b8\u09ae\u09cd\u09aa\u09a8\u09cd\u09a8 \u0995\u09b0\u09c7\u099b\u09c7\u09a8 . \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0 \u0995\u09be\u099c \u09aa\u09be\u09ac\u09c7\u09a8  " + taskResponse.getData().getEndTime() + " \u098f\u0987 \u09b8\u09ae\u09df\u09c7");
                        builder.setCancelable(false);
                        builder.setPositiveButton("\u0993\u0995\u09c7", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(getApplicationContext(), com.renvatec.quizcraze.views.MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        android.app.AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        Common.showToastMessage(taskResponse.getMessage(), 1, getApplicationContext());

                    } else {
                        // Shows the counter as "position / limit", for example "3 / 10", and
                        // stores the values that the submit range check reads.
                        tv_mathcount.setText(taskResponse.getData().getTaskCurrentPosition() + " / " + taskResponse.getData().getTaskLimit());
                        taskPosition = taskResponse.getData().getTaskCurrentPosition();
                        taskLimit = taskResponse.getData().getTaskLimit();
                        taskpoint=taskResponse.getData().getTaskPoint();
                        // The timer values arrive as boxed numbers and are narrowed to int before
                        // being stored as seconds.
                        impression_time=taskResponse.getData().getTaskImpressiontime().intValue();
                        click_time=taskResponse.getData().getTaskClicktime();
                        break_time=taskResponse.getData().getTaskBreaktime().intValue();
                        // Compares the boxed value with the Integer 0; the fields above are
                        // already stored, but the dialog only lets the user leave for
                        // MainActivity.
                        if (taskResponse.getData().getTaskOn().equals(0)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(TrueFalseActivity.this);
                            final ViewGroup viewGroup = findViewById(android.R.id.content);
                            final View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_task_off, viewGroup, false);

                            Button okbtn = dialogView.findViewById(R.id.btn_ok);


                            builder.setView(dialogView);
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                            alertDialog.setCancelable(false);

                            okbtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();

                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(intent);
                                    finish();

                                }
                            });
                        }

                    }
                } else {
                    progressDialog.dismiss();
                    // Concatenating errorBody adds that object's string form, not the body's
                    // parsed content.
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

    private void getSettingsData(String token) {
        Call<SettingsResponse> call = apiInterface.getSettingsInfo("bearer " + token);

        call.enqueue(new Callback<SettingsResponse>() {
            @Override
            public void onResponse(Call<SettingsResponse> call, Response<SettingsResponse> response) {
                // check if response is successful(status code 200-300)
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    SettingsResponse settingsResponse = response.body();
                    dollar_for_install = Float.parseFloat(settingsResponse.getData().getClickDollar());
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

    private void getAppUpdateData(String token) {
        Call<AppUpdateResponse> call = apiInterface.getAppUpdateInfo("bearer " + token);

        call.enqueue(new Callback<AppUpdateResponse>() {
            @Override
            public void onResponse(Call<AppUpdateResponse> call, Response<AppUpdateResponse> response) {
                // check if response is successful(status code 200-300)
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
     * On success the server's returned position replaces taskPosition and the counter, so the next
     * submit is range-checked against it: a reply of 4 with a limit of 10 shows "4 / 10".
     */
    private void updateTaskData(String token, UpdateTaskRequest rdata) {
        Call<UpdateTaskResponse> call = apiInterface.updateTaskData("bearer " + token, rdata);
        call.enqueue(new Callback<UpdateTaskResponse>() {
            @Override
            public void onResponse(Call<UpdateTaskResponse> call, Response<UpdateTaskResponse> response) {
                // check if response is successful(status code 200-300)
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    UpdateTaskResponse updateTaskResponse = response.body();

                    taskPosition = updateTaskResponse.getData().getPosition();
                    tv_mathcount.setText(updateTaskResponse.getData().getPosition() + " / " + taskLimit);

                } else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!" + response.errorBody(), 3, getApplicationContext());
                    Log.d("tag", "onResponse: " + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<UpdateTaskResponse> call, Throwable t) {
                Common.showToastMessage("Failed", 3, getApplicationContext());
            }
        });

    }
    /**
     * Reports the click path's ad view; on success submit is disabled, and only countdown()'s
     * onFinish sets it enabled again.
     */
    private void updateClickData(String token,ClickRequest crequest) {
        Call<ClickResponse> call = apiInterface.updateClickData("bearer " + token,crequest);
        call.enqueue(new Callback<ClickResponse>() {
            @Override
            public void onResponse(Call<ClickResponse> call, Response<ClickResponse> response) {
                // check if response is successful(status code 200-300)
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
                // countdownforclick assigned countDownTimer before this request was sent, so the
                // failure stops that timer.
                countDownTimer.cancel();
                Common.showToastMessage("Failed", 3, getApplicationContext());
            }
        });
    }

    /**
     * Shows the ad, then starts the point countdown; the task update is posted only from that
     * countdown's onFinish.
     */
    public void showad() {

        StartAppAd.showAd(getApplicationContext());
        countdown();

    }

    public void showaplovinads() {

        // Shows loadedAd, which is filled by the loadNextAd callbacks at the end of each
        // countdown.
        AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), TrueFalseActivity.this);
        interstitialAd.showAndRender(loadedAd);
        interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {

            }

            @Override
            public void adHidden(AppLovinAd ad) {
            }
        });
        interstitialAd.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {

            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });

        // Starts the point countdown, the same as showad.
        countdown();

    }

    /**
     * The order matters: the timer is started before the request is sent, so updateClickData's
     * onFailure can cancel it.
     */
    public void showadsforclick() {

        StartAppAd.showAd(getApplicationContext());
        countdownforclick();
        ClickRequest crequest = new ClickRequest();
        crequest.setTask_type(String.valueOf(4));
        updateClickData(token,crequest);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Shows the interstitial only if it is ready; the return to MainActivity below happens
        // whether or not an ad was shown.
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();

        }
        // Both branches open MainActivity and finish; only a running timer is cancelled here, so
        // its onFinish does not post an update after the user leaves.
        if (isRunning) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
            countDownTimer.cancel();
        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A countdown left running would report progress for this finished screen, and the ads
        // would keep holding it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        interstitialAd.destroy();
        super.onDestroy();
    }

    void countdown() {
        // Runs impression_time seconds with a one-second tick: 15 gives 15000 ms, and integer
        // division shows 14999 ms as "14".
        countDownTimer = new CountDownTimer(1000 * impression_time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {//if a countDownTimer is active
                final String seconds = String.valueOf(millisUntilFinished / 1000);
                submitBtn.setText(seconds);
                // Each tick keeps submit locked, so a second submit cannot start another timer
                // while one is counting.
                submitBtn.setEnabled(false);
                submitBtn.setClickable(false);
                isRunning = true;
            }


            // Moves to the question already chosen by the submit's index step, clears the
            // selection and unlocks submit before the reward is posted.
            public void onFinish() {
                loadNewQuestion();
                selectedAnswer = "";
                isRunning = false;
                submitBtn.setText("Submit");
                submitBtn.setEnabled(true);
                submitBtn.setClickable(true);
                a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                UpdateTaskRequest urdata = new UpdateTaskRequest();
                urdata.setTask_type(String.valueOf(4));
                urdata.setPoint(String.valueOf(taskpoint));
                // Sends taskLimit in the position field; the position shown next is the server's
                // reply, which updateTaskData applies.
                urdata.setPosition(String.valueOf(taskLimit));
                // Shows the win toast at once, without waiting for the server reply.
                updateTaskData(token,urdata);
                com.valdesekamdem.library.mdtoast.MDToast.makeText(getApplicationContext(), "Congratulation \n You Win " +taskpoint+ " Point", com.valdesekamdem.library.mdtoast.MDToast.LENGTH_SHORT).show();
                // Preloads the next AppLovin interstitial into loadedAd; if loading fails, the
                // previous ad stays in that field.
                AppLovinSdk.getInstance(getApplicationContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        loadedAd = ad;
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {

                    }
                });

            }
        }.start();
    }
    void countdownforclick() {
        // click_time is parsed in seconds, so "10" gives 10000 ms; a value that is not a number
        // makes Long.parseLong throw NumberFormatException.
        countDownTimer = new CountDownTimer(1000 * Long.parseLong(click_time), 1000) {

            @Override
            public void onTick(long millisUntilFinished) {//if a countDownTimer is active
                final String seconds = String.valueOf(millisUntilFinished / 1000);
                submitBtn.setText(seconds);
                submitBtn.setEnabled(false);
                submitBtn.setClickable(false);
                isRunning = true;
            }


            // Unlike countdown's onFinish, this one loads no question, leaves submit disabled and
            // posts no task update; the click was already reported when the timer started.
            public void onFinish() {

                isRunning = false;
                submitBtn.setText("Submit");
                a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);

                com.valdesekamdem.library.mdtoast.MDToast.makeText(getApplicationContext(), "Congratulation \n You Win Bonus Successfully ", com.valdesekamdem.library.mdtoast.MDToast.LENGTH_SHORT).show();
                AppLovinSdk.getInstance(getApplicationContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        loadedAd = ad;
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {

                    }
                });

            }
        }.start();
    }

}
