/*
 * Runs a multiple-choice football quiz that doubles as a server-tracked rewarded task, with
 * banner, interstitial and rewarded-video ads around it. Questions come from the static arrays in
 * FootaballQuizQuestionAnswer, while getTaskData fetches the user's task position, limit, point
 * value and timer lengths using the token saved in the "userData" preferences. A submit within the
 * allowed positions opens a reward dialog, and its collect button starts a rewarded video plus a
 * countdown on the submit button. When that countdown ends, the code either loads the next
 * question and reports progress through updateTaskData (positions above 1) or, for position 1, the
 * click report is posted when the countdown starts. The countdown timer, the isRunning flag and
 * the task fields are shared state between the click handler, the timers and the back navigation.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.iwgang.countdownview.CountdownView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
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
import com.renvatec.quizcraze.utils.FootaballQuizQuestionAnswer;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One activity listens for every option card, option text and the submit button, and onClick tells
 * them apart by view id.
 */
public class FootballActivity extends AppCompatActivity implements View.OnClickListener{
    TextView txtQuestion;
    TextView btnOpt1,btnOpt2,btnOpt3,btnOpt4;
    TextView submitBtn;
    RelativeLayout a_layout,b_layout,c_layout,d_layout;
    /**
     * Counts answers that matched correctAnswer since the last restart, and finishQuiz reads it
     * for the pass or fail verdict.
     */
    int score = 0;
    /**
     * Read once when the activity is built, so every index below it is a valid row of question,
     * choices and correctAnswer.
     */
    int totalQuestion = FootaballQuizQuestionAnswer.question.length;
    /**
     * Advanced by each accepted submit, but the screen only shows the question at this index again
     * when the point countdown finishes and calls loadNewQuestion.
     */
    int currentQuestionIndex = 0;
    /**
     * Holds the text of the chosen option, and the empty string means nothing is chosen, which
     * blocks submit; the point countdown clears it back to empty.
     */
    String selectedAnswer = "";

    private TextView tv_mathcount;
    private ProgressDialog progressDialog;
    /**
     * Null when no token was saved, in which case every request sends the header "bearer null".
     */
    String token;
    ApiInterface apiInterface;
    TextView math1, math2;
    int random1, random2;
    int point;
    int rightanswer = 0;
    int wronganswer = 0;
    /**
     * taskPosition is the current task position from the server, and taskLimit is the number of
     * tasks allowed.
     */
    int taskPosition, taskLimit;
    int math_point = 5;
    String taskpoint;

    private StartAppAd startAppAd;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;

    // for count timer
    private TextView tv_notice;
    CountdownView mCountdownView;
    /**
     * Seconds, multiplied by 1000 for the point countdown; for example, a value of 15 gives a
     * 15000 ms timer.
     */
    long impression_time;
    /**
     * Kept as the server's string and parsed with Long.parseLong only when the click countdown
     * starts, so a non-numeric value throws at that moment.
     */
    String click_time;
    long break_time;
    CountDownTimer countDownTimer;

    float dollarcount = 0.05f;
    /**
     * Filled from the settings reply's click dollar string by getSettingsData.
     */
    float dollar_for_install;
    /**
     * Set on every tick of either countdown and cleared in each onFinish, so onBackPressed knows
     * whether a timer needs cancelling.
     */
    boolean isRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_football);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Football Quiz");
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // The ad objects are created and their loads start before the quiz views are wired, so
        // they can be ready by the time a reward dialog asks for them.
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();

        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // The interstitial is only ever shown from onBackPressed, and only if it has loaded and is
        // still valid by then.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        final InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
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
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        // rewardedVideoAd is shared by both reward paths; showad and showadsforclick show it only
        // when loaded and not invalidated, and it is reloaded after it completes or closes and
        // again when either countdown ends.
        rewardedVideoAd = new RewardedVideoAd(this, "YOUR_REWARDED_PLACEMENT_ID");
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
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

            // Reloading here and on close keeps an ad ready for the next reward dialog, since a
            // shown rewarded ad cannot be shown again.
            @Override
            public void onRewardedVideoCompleted() {
                rewardedVideoAd.loadAd();
            }

            @Override
            public void onRewardedVideoClosed() {
                rewardedVideoAd.loadAd();
            }
        };

        rewardedVideoAd.loadAd(
                rewardedVideoAd
                        .buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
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

        a_layout.setOnClickListener(this);
        b_layout.setOnClickListener(this);
        c_layout.setOnClickListener(this);
        d_layout.setOnClickListener(this);
        btnOpt1.setOnClickListener(this);
        btnOpt2.setOnClickListener(this);
        btnOpt3.setOnClickListener(this);
        btnOpt4.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // Fills the first question from the static arrays right away; it does not wait for the
        // server, because the quiz text does not depend on task data.
        loadNewQuestion();

        // The dialog cannot be cancelled, so it stays up until a getTaskData callback dismisses
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading..");
        progressDialog.show();

        SharedPreferences sharedPreferences = getSharedPreferences("userData", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token",null);
        apiInterface = RetrofitClient.getRetrofitInstance().create(ApiInterface.class);

        // Until this call succeeds, taskPosition and taskLimit stay 0, so a submit made before
        // then falls into the "No More for Now" branch.
        getTaskData(token);
    }

    @Override
    public void onClick(View v) {
        // Submit is accepted only for taskPosition in 1..taskLimit; with a limit of 10, positions
        // 1 to 10 pass, while 0 (no data yet) or 11 are refused with "No More for Now".
        if(v.getId() == R.id.submitBtn){
            if(selectedAnswer.equals("")){

                MDToast.makeText(getApplicationContext(),"Select an option first",MDToast.LENGTH_SHORT).show();
            }
            else if(!(taskPosition<=0) && taskPosition<=taskLimit)
            {
                // The check is plain string equality between the option text and the stored
                // correct answer, so the two arrays must hold identical text.
                if (selectedAnswer.equals(FootaballQuizQuestionAnswer.correctAnswer[currentQuestionIndex])) {
                    score++;
                }
                currentQuestionIndex++;

                // Positions 2 up to taskLimit pay taskpoint. Position 1 is handled below with the
                // bonus dialog, so the two branches never both run.
                if ( taskPosition > 1 && taskPosition <=  taskLimit) {

                    // Point dialog for positions above 1: it shows taskpoint, and collecting it
                    // calls showad, which starts the countdown that later loads the next question
                    // and reports the task.
                    final AlertDialog.Builder builder= new AlertDialog.Builder(FootballActivity.this);
                    final ViewGroup viewGroup = findViewById(android.R.id.content);
                    final View dialog_layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point,viewGroup,false);
                    final TextView wincointext = dialog_layout.findViewById(R.id.wincointext);
                    final Button collectid = dialog_layout.findViewById(R.id.collectid);
                    wincointext.setText("Congratulation \n You Win "+taskpoint + " Point");
                    builder.setView(dialog_layout);
                    final AlertDialog alertDialog = builder.create();
                    // A transparent window background lets the custom layout's own shape show
                    // instead of the default dialog frame.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                    alertDialog.setCancelable(false);
                    collectid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            showad();
                        }
                    });

                }
                // Position 1 gets the bonus dialog instead, whose collect button calls
                // showadsforclick, which posts a click report rather than a task update.
                if (taskPosition ==1 ){
                    final AlertDialog.Builder builder= new AlertDialog.Builder(FootballActivity.this);
                    final ViewGroup viewGroup = findViewById(android.R.id.content);
                    final View dialog_layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar,viewGroup,false);
                    final Button collectid = dialog_layout.findViewById(R.id.collectid);
                    builder.setView(dialog_layout);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                    alertDialog.setCancelable(false);
                    collectid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            showadsforclick();
                        }
                    });
                }
            }
            else {
                MDToast.makeText(getApplicationContext(),"No More for Now",MDToast.LENGTH_SHORT).show();
            }
        }
        else if(v.getId() == R.id.a_layout){
            // Each card's branch copies the text of the option inside it and repaints all four
            // cards, so exactly one card carries the selected background at a time.
            selectedAnswer = btnOpt1.getText().toString();

            a_layout.setBackgroundResource(R.drawable.select_bg);
            b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
        }
        else if(v.getId() == R.id.b_layout){
            selectedAnswer = btnOpt2.getText().toString();

            a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            b_layout.setBackgroundResource(R.drawable.select_bg);
            c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
        }
        else if(v.getId() == R.id.c_layout){
            selectedAnswer = btnOpt3.getText().toString();

            a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            c_layout.setBackgroundResource(R.drawable.select_bg);
            d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
        }
        else if(v.getId() == R.id.d_layout){
            selectedAnswer = btnOpt4.getText().toString();

            a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            d_layout.setBackgroundResource(R.drawable.select_bg);
        }
        else {
            TextView clickedBtn = (TextView) v;
            // The layout branches above select the option that their card holds, as this one does.
            selectedAnswer = clickedBtn.getText().toString();

            if(clickedBtn.getId() == R.id.btnOpt1){

                a_layout.setBackgroundResource(R.drawable.select_bg);
                b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            }
            if(clickedBtn.getId() == R.id.btnOpt2){

                a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                b_layout.setBackgroundResource(R.drawable.select_bg);
                c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            }
            if(clickedBtn.getId() == R.id.btnOpt3){

                a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                c_layout.setBackgroundResource(R.drawable.select_bg);
                d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
            }
            if(clickedBtn.getId() == R.id.btnOpt4){

                a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                d_layout.setBackgroundResource(R.drawable.select_bg);
            }
        }
    }

    /**
     * When the index reaches totalQuestion it shows the result instead of a question; otherwise it
     * reads columns 0 to 3 of the choices row, so every row needs at least four choices.
     */
    void loadNewQuestion(){
        if (currentQuestionIndex == totalQuestion) {
            finishQuiz();
        }
        else {
            txtQuestion.setText(FootaballQuizQuestionAnswer.question[currentQuestionIndex]);
            btnOpt1.setText(FootaballQuizQuestionAnswer.choices[currentQuestionIndex][0]);
            btnOpt2.setText(FootaballQuizQuestionAnswer.choices[currentQuestionIndex][1]);
            btnOpt3.setText(FootaballQuizQuestionAnswer.choices[currentQuestionIndex][2]);
            btnOpt4.setText(FootaballQuizQuestionAnswer.choices[currentQuestionIndex][3]);
        }
    }

    void finishQuiz(){
        String passStatus;
        // The threshold is compared as a double; with 10 questions it is 6.0, so a score of 6
        // fails and 7 passes.
        if (score > totalQuestion * 0.6) {
            passStatus = "Passed";
        }
        else {
            passStatus = "Failed";
        }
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
     * Resetting the index to 0 before loadNewQuestion makes it show the first question rather than
     * calling finishQuiz again.
     */
    void restartQuiz() {
        score = 0;
        currentQuestionIndex = 0;
        loadNewQuestion();
    }

    /**
     * Dismisses the shared progress dialog on both a success and an error reply; the failure
     * callback leaves it as it is.
     */
    private void getUserData(String token) {
        Call<UserDataResponse> userDataResponseCall = apiInterface.getUserData("bearer " + token);
        userDataResponseCall.enqueue(new Callback<UserDataResponse>() {
            @Override
            public void onResponse(Call<UserDataResponse> call, Response<UserDataResponse> response) {
                if(response.isSuccessful()){
                    progressDialog.dismiss();
                    Common.showToastMessage("Successful",1, getApplicationContext());
                }
                else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!"+ response.errorBody(), 3, getApplicationContext());
                }
            }
            @Override
            public void onFailure(Call<UserDataResponse> call, Throwable t) {

            }
        });
    }
    private void getTaskData(String token) {
        // The same number 8 is sent as task_type in the click and update requests, so these calls
        // all name one task kind.
        Call<TaskResponse> taskResponseCall = apiInterface.getTaskData("bearer " + token,8);
        taskResponseCall.enqueue(new Callback<TaskResponse>() {
            @Override
            public void onResponse(Call<TaskResponse> call, Response<TaskResponse> response) {
                if(response.isSuccessful()){
                    progressDialog.dismiss();
                    TaskResponse taskResponse = response.body();
                    // In break time, a non-cancelable dialog shows the server's end time, and its
                    // button returns to MainActivity, so none of the task fields are filled in
                    // this case.
                    if(taskResponse.getData().isBreakTime()){
                        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(FootballActivity.this);
                        builder.setTitle("\u09a4\u09a5\u09cd\u09af");
                        builder.setMessage("\u0986\u09aa\u09a8\u09bf \u098f\u0995\u09ac\u09be\u09b0 \u0995\u09be\u099c\u099f\u09bf \u09b8\u09ae\u09cd\u09aa\u09a8\u09cd\u09a8 \u0995\u09b0\u09c7\u099b\u09c7\u09a8 . \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0 \u0995\u09be\u099c \u09aa\u09be\u09ac\u09c7\u09a8  "+taskResponse.getData().getEndTime()+" \u098f\u0987 \u09b8\u09ae\u09df\u09c7");
                        builder.setCancelable(false);
                        builder.setPositiveButton("\u0993\u0995\u09c7", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                startActivity(new Intent(getApplicationContext(),MainActivity.class));
                                finish();
                            }
                        });
                        final android.app.AlertDialog dialog = builder.create();
                        dialog.show();
                        Common.showToastMessage(taskResponse.getMessage(),1, getApplicationContext());
                    }
                    else {
                        // Shows "position / limit"; for example, position 3 with limit 10 reads "3
                        // / 10".
                        tv_mathcount.setText(taskResponse.getData().getTaskCurrentPosition()+ " / " + taskResponse.getData().getTaskLimit());
                        taskPosition =  taskResponse.getData().getTaskCurrentPosition();
                        taskLimit = taskResponse.getData().getTaskLimit();
                        taskpoint = taskResponse.getData().getTaskPoint();
                        // Both timer values arrive as numbers and are cut to int before being
                        // widened into the long fields.
                        impression_time = taskResponse.getData().getTaskImpressiontime().intValue();
                        click_time = taskResponse.getData().getTaskClicktime();
                        break_time = taskResponse.getData().getTaskBreaktime().intValue();
                        // A task that is switched off gets a dialog that cannot be dismissed any
                        // other way than by its button, which leaves for MainActivity.
                        if (taskResponse.getData().getTaskOn().equals(0)){
                            final AlertDialog.Builder builder= new AlertDialog.Builder(FootballActivity.this);
                            final ViewGroup viewGroup = findViewById(android.R.id.content);
                            final View dialog_layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_task_off,viewGroup,false);
                            final Button collectid = dialog_layout.findViewById(R.id.btn_ok);
                            builder.setView(dialog_layout);
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                            alertDialog.setCancelable(false);
                            collectid.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    startActivity(new Intent(getApplicationContext(),MainActivity.class));
                                    finish();
                                }
                            });
                        }
                    }

                }
                else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!"+ response.errorBody(), 3, getApplicationContext());
                    Log.d("tag", "onResponse: "+response.errorBody());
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
     * Parses the click dollar string with Float.parseFloat, so a reply without a number would
     * throw inside the callback.
     */
    private void getSettingsData(String token) {
        Call<SettingsResponse> settingsResponseCall = apiInterface.getSettingsInfo("bearer " + token);
        settingsResponseCall.enqueue(new Callback<SettingsResponse>() {
            @Override
            public void onResponse(Call<SettingsResponse> call, Response<SettingsResponse> response) {
                if(response.isSuccessful()){
                    progressDialog.dismiss();
                    SettingsResponse settingsResponse = response.body();
                    dollar_for_install = Float.parseFloat(settingsResponse.getData().getClickDollar());
                }
                else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!"+ response.errorBody(), 3,getApplicationContext());
                }
            }
            @Override
            public void onFailure(Call<SettingsResponse> call, Throwable t) {

            }
        });
    }
    /**
     * Both success and error replies dismiss the progress dialog, and a failure also shows the
     * Throwable text in the toast.
     */
    private void getAppUpdateData(String token) {
        Call<AppUpdateResponse> appUpdateResponseCall = apiInterface.getAppUpdateInfo("bearer " + token);
        appUpdateResponseCall.enqueue(new Callback<AppUpdateResponse>() {
            @Override
            public void onResponse(Call<AppUpdateResponse> call, Response<AppUpdateResponse> response) {
                if(response.isSuccessful()){
                    progressDialog.dismiss();

                }
                else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!"+ response.errorBody(), 3,getApplicationContext());
                }
            }
            @Override
            public void onFailure(Call<AppUpdateResponse> call, Throwable t) {
                progressDialog.dismiss();
                Common.showToastMessage("Something went wrong!"+ t,3,getApplicationContext());
            }
        });
    }
    /**
     * The reply's position replaces taskPosition, and the counter keeps the limit from
     * getTaskData; once the returned position is above taskLimit, later submits are refused.
     */
    private void updateTaskData(String token, UpdateTaskRequest updateTaskRequest) {
        Call<UpdateTaskResponse> updateTaskResponseCall = apiInterface.updateTaskData("bearer " + token, updateTaskRequest);
        updateTaskResponseCall.enqueue(new Callback<UpdateTaskResponse>() {
            @Override
            public void onResponse(Call<UpdateTaskResponse> call, Response<UpdateTaskResponse> response) {
                if(response.isSuccessful()){
                    progressDialog.dismiss();
                    UpdateTaskResponse  updateTaskResponse = response.body();
                    taskPosition  = updateTaskResponse.getData().getPosition();
                    tv_mathcount.setText(updateTaskResponse.getData().getPosition()+ " / " + taskLimit);

                }
                else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!"+ response.errorBody(), 3, getApplicationContext());
                    Log.d("tag", "onResponse: "+response.errorBody());
                }
            }
            @Override
            public void onFailure(Call<UpdateTaskResponse> call, Throwable t) {
                Common.showToastMessage("Failed", 3, getApplicationContext());
            }
        });
    }
    /**
     * On success the submit button is disabled and made unclickable, and nothing re-enables it in
     * this method.
     */
    private void updateClickData(String token, ClickRequest clickRequest) {
        Call<ClickResponse> clickDataCall = apiInterface.updateClickData("bearer " + token, clickRequest);
        clickDataCall.enqueue(new Callback<ClickResponse>() {
            @Override
            public void onResponse(Call<ClickResponse> call, Response<ClickResponse> response) {
                if(response.isSuccessful()){
                    progressDialog.dismiss();
                    submitBtn.setEnabled(false);
                    submitBtn.setClickable(false);
                }
                else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!"+ response.errorBody(), 3, getApplicationContext());
                    Log.d("tag", "onResponse: "+response.errorBody());
                }
            }
            @Override
            public void onFailure(Call<ClickResponse> call, Throwable t) {
                // countDownTimer is non-null here because showadsforclick starts countdownforclick
                // before sending this request.
                countDownTimer.cancel();
                Common.showToastMessage("Failed", 3, getApplicationContext());
            }
        });
    }
    /**
     * The countdown starts whether or not an ad could be shown, so the reward timer never depends
     * on ad availability.
     */
    public void showad(){
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded() &&
                !rewardedVideoAd.isAdInvalidated()) {
            rewardedVideoAd.show();
        }
        countdown();
    }

    /**
     * countdownforclick must run before updateClickData, because that request's failure callback
     * cancels countDownTimer.
     */
    public void showadsforclick(){
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded() &&
                !rewardedVideoAd.isAdInvalidated()) {
            rewardedVideoAd.show();
        }
        countdownforclick();
        ClickRequest clickRequest = new ClickRequest();
        clickRequest.setTask_type(String.valueOf(8));
        updateClickData(token,clickRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow goes through onBackPressed, so it gets the same interstitial
        // and navigation as the back key.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving always opens MainActivity and finishes this screen; a running countdown is
     * cancelled, so its onFinish, with the question advance and task update, never runs.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd != null && interstitialAd.isAdLoaded() &&
                !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();
        }
        if (isRunning){
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            countDownTimer.cancel();
        }
        else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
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
        adView.destroy();
        interstitialAd.destroy();
        rewardedVideoAd.destroy();
        super.onDestroy();
    }
    /**
     * Each call replaces countDownTimer with a new timer, so onDestroy and onBackPressed can only
     * cancel the most recent one.
     */
    void countdown(){
        countDownTimer = new CountDownTimer(1000*impression_time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated; a tick at 4800 ms shows "4".
                String sDuration = String.valueOf(millisUntilFinished/1000);
                submitBtn.setText(sDuration);
                submitBtn.setEnabled(false);
                submitBtn.setClickable(false);
                isRunning = true;

            }
            @Override
            public void onFinish() {

                // Loading the next question, clearing the selection and re-enabling submit all
                // wait for the timer, so the user cannot submit again while it runs.
                loadNewQuestion();
                selectedAnswer = "";
                isRunning = false;
                submitBtn.setText("Submit");
                submitBtn.setEnabled(true);
                submitBtn.setClickable(true);
                a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                UpdateTaskRequest updateTaskRequest = new UpdateTaskRequest();
                updateTaskRequest.setTask_type(String.valueOf(8));
                // String.valueOf on the stored text sends "null" if getTaskData never filled
                // taskpoint.
                updateTaskRequest.setPoint(String.valueOf(taskpoint));
                // Sends taskLimit as the position, not the current one. The server's reply then
                // sets taskPosition in updateTaskData.
                updateTaskRequest.setPosition(String.valueOf(taskLimit));
                updateTaskData(token,updateTaskRequest);
                MDToast.makeText(getApplicationContext(),"Congratulation \n You Win "+taskpoint + " Point",MDToast.LENGTH_SHORT).show();
                // The toast is shown as soon as the update is sent, before the server has replied.
                rewardedVideoAd.loadAd();
            }
        }.start();
    }

    /**
     * The timer length is click_time seconds; for example, "20" gives 20000 ms, with the remaining
     * seconds shown on the submit button each tick.
     */
    void countdownforclick(){
        countDownTimer = new CountDownTimer(1000*Long.parseLong(click_time), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String sDuration = String.valueOf(millisUntilFinished/1000);
                submitBtn.setText(sDuration);
                submitBtn.setEnabled(false);
                submitBtn.setClickable(false);
                isRunning = true;
            }
            @Override
            public void onFinish() {
                // This finish resets only the label and the card backgrounds; it does not load a
                // question, clear selectedAnswer or re-enable the button the way the point
                // countdown's finish does.
                isRunning = false;
                submitBtn.setText("Submit");
                a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                MDToast.makeText(getApplicationContext(),"Congratulation \n You Win Bonus Successfully ",MDToast.LENGTH_SHORT).show();
                rewardedVideoAd.loadAd();
            }
        }.start();
    }
}
