/*
 * Runs a four-option math quiz where each submission is gated by a server-side task counter and
 * paired with an interstitial ad and a timed countdown. onCreate binds the views, starts loading
 * ads, shows the first question and fetches task data. getTaskData fills taskPosition, taskLimit,
 * taskpoint and the timer lengths, or returns the user to MainActivity when the server reports a
 * break or the task is turned off. Option taps store the option text, and Submit scores it,
 * advances the index and opens a reward dialog whose button shows an ad and starts a countdown.
 * When the impression countdown ends, the next question loads and updateTaskData posts progress,
 * and its reply replaces taskPosition.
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
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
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
import com.renvatec.quizcraze.utils.MathQuizQuestionAnswer;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MathActivity extends AppCompatActivity implements View.OnClickListener {



    /**
     * Count of correct answers since the start or the last restart, compared in finishQuiz against
     * 60% of totalQuestion.
     */
    int score=0;
    /**
     * Fixed at the number of entries in MathQuizQuestionAnswer.question. loadNewQuestion ends the
     * quiz once currentQuestionIndex reaches it.
     */
    int totalQuestion = MathQuizQuestionAnswer.question.length;
    /**
     * Shared index into question, choices and correctAnswer. onClick increments it on each counted
     * submit, but the screen keeps the old question until a countdown finishes and calls
     * loadNewQuestion.
     */
    int currentQuestionIndex =0;
    /**
     * Text of the chosen option, compared by string equality with correctAnswer. An empty string
     * means nothing is selected, and the impression countdown's onFinish clears it back to empty.
     */
    String selectedAnswer = "";
    int rightanswer=0;
    int wronganswer=0;
    private StartAppAd startAppAd;
    private AdView adView;
    /**
     * The four option cards. After any selection exactly one of them carries select_bg and the
     * other three carry card_bg_radius_5.
     */
    RelativeLayout a_layout, b_layout, c_layout, d_layout;
    private ProgressDialog progressDialog;
    /**
     * Read from the "userData" preferences and sent as "bearer " + token on every request. It is
     * null when no token was stored.
     */
    String token;

    ApiInterface apiInterface;
    /**
     * submitBtn is a TextView that also shows the remaining seconds while a countdown runs.
     */
    TextView txtQuestion,btnOpt1,btnOpt2,btnOpt3,btnOpt4,submitBtn;
    private TextView tv_mathcount;
    /**
     * Holds the most recently started timer from either countdown or countdownforclick.
     * onBackPressed, onDestroy and a failed click update cancel it.
     */
    CountDownTimer countDownTimer;

    /**
     * Both values come from the server. Until getTaskData answers they stay at 0, so Submit can
     * only reach the toast branch.
     */
    int taskLimit;
    int taskPosition;
    int random1,random2;
    int point;
    int math_point=5;
    float dollarcount=0.05f;
    /**
     * Length of the countdown after a point reward, in seconds. countdown multiplies it by 1000,
     * so 15 gives a 15000 ms timer.
     */
    long impression_time;
    long break_time;
    /**
     * Point amount as text. It appears in the reward dialog and toast and is sent back as the
     * point in the progress update.
     */
    String taskpoint;
    /**
     * Seconds for the click countdown, kept as text. countdownforclick parses it with
     * Long.parseLong, which throws NumberFormatException on non-numeric text.
     */
    String click_time;
    CountdownView mCountdownView;
    /**
     * True from the first tick of either countdown until that countdown's onFinish. onBackPressed
     * uses it to decide whether to cancel countDownTimer.
     */
    boolean isRunning=false;
    /**
     * Last interstitial delivered to a preload listener. It stays null until the first load
     * succeeds, and each later preload replaces it.
     */
    private AppLovinAd loadedAd;
    /**
     * Set by getSettingsData from the server's click dollar setting, parsed as a float.
     */
    float dollar_for_install;
    private TextView tv_notice;
    TextView math1,math2;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Math Quiz");
        // Show the Up button in the action bar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }



        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();

        // Banner ad placed inside banner_container. onDestroy destroys it.
        adView = new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();


        // Preloads the first interstitial so that loadedAd can be filled before a reward dialog's
        // button is tapped. A failed load leaves loadedAd unchanged.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(AppLovinAd ad) {

                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                // Look at AppLovinErrorCodes.java for list of error codes

            }
        });



        // These lookups must run before loadNewQuestion, which writes the question and the four
        // options into these views.
        tv_mathcount = findViewById(R.id.tv_mathcount);
        txtQuestion = findViewById(R.id.txtQuestion);
        a_layout =findViewById(R.id.a_layout);
        b_layout =findViewById(R.id.b_layout);
        c_layout =findViewById(R.id.c_layout);
        d_layout =findViewById(R.id.d_layout);
        btnOpt1 =findViewById(R.id.btnOpt1);
        btnOpt2 =findViewById(R.id.btnOpt2);
        btnOpt3 =findViewById(R.id.btnOpt3);
        btnOpt4 =findViewById(R.id.btnOpt4);
        submitBtn =findViewById(R.id.submitBtn);


        // Tapping a card or its option text view selects that option.
        a_layout.setOnClickListener(this);
        b_layout.setOnClickListener(this);
        c_layout.setOnClickListener(this);
        d_layout.setOnClickListener(this);


        btnOpt1.setOnClickListener(this);
        btnOpt2.setOnClickListener(this);
        btnOpt3.setOnClickListener(this);
        btnOpt4.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // The first question appears at once, even while task data is still loading behind the
        // progress dialog.
        loadNewQuestion();
        // The dialog cannot be cancelled. It stays until getTaskData's callback dismisses it on
        // success, on an error response or on failure.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading..");
        progressDialog.show();

        SharedPreferences sharedPreferences = getSharedPreferences("userData", MODE_PRIVATE);
        token = sharedPreferences.getString("token", null);

        // Retrofit service shared by every request method below. It must exist before getTaskData
        // runs.
        apiInterface = RetrofitClient.getRetrofitInstance().create(ApiInterface.class);

        //Read task info from server
        getTaskData(token);

    }

    /**
     * Handles every view given this listener: Submit, the four cards and the four option text
     * views, which fall into the final else. A selection only updates selectedAnswer and the
     * highlight. For example, tapping b_layout copies btnOpt2's text into selectedAnswer and
     * highlights only the second card.
     */
    @Override
    public void onClick(View view) {
        // Submit uses the server-reported position. A value of 1 takes the dollar dialog and the
        // click countdown. Values from 2 up to taskLimit take the point dialog and the impression
        // countdown. A value of 0 or below, or above taskLimit, only shows a toast.
        if (view.getId() == R.id.submitBtn) {


            // With no selection nothing else changes: the score, the index and the server state
            // stay as they are.
            if (selectedAnswer.equals("")) {
                MDToast.makeText(getApplicationContext(), "Select an option first", MDToast.LENGTH_SHORT).show();
            }
            else if (taskPosition > 0 && taskPosition <= taskLimit) {

                // Scoring compares display text, so the option shown for the right answer must
                // match the correctAnswer entry exactly.
                if (selectedAnswer.equals(MathQuizQuestionAnswer.correctAnswer[currentQuestionIndex])) {
                    score++;

                }

                // The index moves on now while the old question stays on screen. The point path
                // shows the next one when the countdown's onFinish calls loadNewQuestion.
                currentQuestionIndex++;

                if (taskPosition > 1 && taskPosition <= taskLimit) {

                    // Inflated against the content root. The dialog is not cancelable, so its
                    // collect button is the only way forward.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                    final TextView answertext = dialogView.findViewById(R.id.wincointext);
                    final Button collectbtn = dialogView.findViewById(R.id.collectid);

                    // taskpoint here is the value stored by getTaskData.
                    answertext.setText("Congratulation \n You Win " + taskpoint +" Point");


                    builder.setView(dialogView);

                    final AlertDialog alertDialog = builder.create();
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                    alertDialog.setCancelable(false);

                    collectbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            // showad shows the interstitial and then starts the impression
                            // countdown, whose finish sends the progress update.
                            showad();
                        }
                    });
                }
                // This branch is exclusive with the one above because that one needs
                // taskPosition > 1. The dollar path leads to showadsforclick and countdownforclick,
                // which does not load a new question.
                if (taskPosition==1){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    // No text is set on this dialog, so its message comes only from the
                    // dialogue_for_dollar layout.
                    View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar, viewGroup, false);
                    final Button collectbtn = dialogView.findViewById(R.id.collectid);


                    builder.setView(dialogView);

                    final AlertDialog alertDialog = builder.create();
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                    alertDialog.setCancelable(false);

                    collectbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            // showadsforclick shows the ad, starts the click countdown and sends
                            // the click record right away.
                            showadsforclick();
                        }
                    });

                }
            } else {
                // Also shown before getTaskData answers, because taskPosition and taskLimit both
                // start at 0.
                MDToast.makeText(getApplicationContext(), "No More for Now", MDToast.LENGTH_SHORT).show();
            }

        }
        else if (view.getId() == R.id.a_layout) {
            // Cards select the text of their matching option view, so a card tap and an option tap
            // give the same selectedAnswer.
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
        }


        else {
            // Only the four option views reach this branch, since they are the remaining views
            // given this listener, and the cast relies on that.
            TextView clickedbtn = (TextView) view;
            selectedAnswer =clickedbtn.getText().toString();


            // These checks only mirror the card highlight for the tapped option. selectedAnswer
            // was already set above.
            if(clickedbtn.getId() == R.id.btnOpt1){
                a_layout.setBackgroundResource(R.drawable.select_bg);
                b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);

            }

            if(clickedbtn.getId() == R.id.btnOpt2){
                a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                b_layout.setBackgroundResource(R.drawable.select_bg);
                c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);

            }
            if(clickedbtn.getId() == R.id.btnOpt3){
                a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                c_layout.setBackgroundResource(R.drawable.select_bg);
                d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);

            }
            if(clickedbtn.getId() == R.id.btnOpt4){
                a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                d_layout.setBackgroundResource(R.drawable.select_bg);

            }

        }
    }







    /**
     * Fills the question and its four options from currentQuestionIndex, or ends the quiz when the
     * index equals totalQuestion. With 10 questions, the tenth counted submit sets the index to
     * 10, and the next countdown finish calls finishQuiz instead of showing a question.
     */
    void loadNewQuestion(){
        // The check tests equality only.
        if(currentQuestionIndex == totalQuestion ){
            finishQuiz();
            return;
        }

        txtQuestion.setText(MathQuizQuestionAnswer.question[currentQuestionIndex]);
        btnOpt1.setText(MathQuizQuestionAnswer.choices[currentQuestionIndex][0]);
        btnOpt2.setText(MathQuizQuestionAnswer.choices[currentQuestionIndex][1]);
        btnOpt3.setText(MathQuizQuestionAnswer.choices[currentQuestionIndex][2]);
        btnOpt4.setText(MathQuizQuestionAnswer.choices[currentQuestionIndex][3]);
    }

    /**
     * Passing needs a score strictly above 60% of totalQuestion. With 10 questions the threshold
     * is 6.0, so a score of 6 fails and a score of 7 passes.
     */
    void finishQuiz(){
        String passStatus = "";
        if(score > totalQuestion*0.60){
            passStatus = "Passed";
        }
        else{
            passStatus = "Failed";
        }

        // Uses the platform AlertDialog. It cannot be cancelled, and its one button restarts the
        // quiz.
        new android.app.AlertDialog.Builder(this)
                .setTitle(passStatus)
                .setMessage("Score is "+score+" out of "+totalQuestion)
                .setPositiveButton("Restart",(dialogInterface,i)->restartQuiz())
                .setCancelable(false)
                .show();
    }

    /**
     * This resets only the local quiz state. Server progress (taskPosition) is left unchanged.
     */
    void restartQuiz(){
        score =0;
        currentQuestionIndex =0;
        loadNewQuestion();

    }

    /**
     * Sends the bearer token and ignores the body. Success and error both dismiss the progress
     * dialog and show a toast, while a failure does nothing.
     */
    private void getUserData(String token) {

        Call<UserDataResponse> responseCall = apiInterface.getUserData("bearer " + token);
        responseCall.enqueue(new Callback<UserDataResponse>() {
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


    //Get task data
    private void getTaskData(String token) {
        // Task type 3 is the same type that the click and progress requests of this screen send.
        Call<TaskResponse> responseCall = apiInterface.getTaskData("bearer " + token, 3);
        responseCall.enqueue(new Callback<TaskResponse>() {
            @Override
            public void onResponse(Call<TaskResponse> call, Response<TaskResponse> response) {

                if (response.isSuccessful()) {

                    progressDialog.dismiss();
                    // The body is used without a null check once the response is successful.
                    TaskResponse taskResponse = response.body();


                    // On a break, a non-cancelable dialog whose message includes the server's end
                    // time sends the user back to MainActivity and finishes this activity.
                    if (taskResponse.getData().isBreakTime()) {
                        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(MathActivity.this);
                        alertDialog.setTitle("\u09a4\u09a5\u09cd\u09af");
                        alertDialog.setMessage("\u0986\u09aa\u09a8\u09bf \u098f\u0995\u09ac\u09be\u09b0 \u0995\u09be\u099c\u099f\u09bf \u09b8\u09ae\u09cd\u09aa\u09a8\u09cd\u09a8 \u0995\u09b0\u09c7\u099b\u09c7\u09a8 . \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0 \u0995\u09be\u099c \u09aa\u09be\u09ac\u09c7\u09a8  " + taskResponse.getData().getEndTime() + " \u098f\u0987 \u09b8\u09ae\u09df\u09c7");
                        alertDialog.setCancelable(false);

                        alertDialog.setPositiveButton("\u0993\u0995\u09c7", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                finish();
                            }
                        });
                        alertDialog.create().show();
                        // Shows the server's message alongside the dialog.
                        Common.showToastMessage(taskResponse.getMessage(), 1, getApplicationContext());

                    } else {



                        // Shows the counter as position over limit, for example "3 / 10".
                        tv_mathcount.setText(taskResponse.getData().getTaskCurrentPosition() + " / " +  taskResponse.getData().getTaskLimit());
                        taskPosition = taskResponse.getData().getTaskCurrentPosition();
                        taskLimit = taskResponse.getData().getTaskLimit();
                        taskpoint =taskResponse.getData().getTaskPoint();
                        // The boxed values are narrowed with intValue and then widened to long for
                        // the timer math.
                        impression_time = taskResponse.getData().getTaskImpressiontime().intValue();
                        click_time=taskResponse.getData().getTaskClicktime();
                        break_time = taskResponse.getData().getTaskBreaktime().intValue();


                        // The fields above are set before this check, so they hold server values
                        // even when the task is off. In that case a dialog returns the user to
                        // MainActivity.
                        if (taskResponse.getData().getTaskOn().equals(0)) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(MathActivity.this);
                            ViewGroup viewGroup = findViewById(android.R.id.content);
                            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_task_off, viewGroup, false);
                            final Button collectbtn = dialogView.findViewById(R.id.btn_ok);

                            builder.setView(dialogView);

                            final AlertDialog alertDialog = builder.create();
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                            alertDialog.setCancelable(false);

                            collectbtn.setOnClickListener(new View.OnClickListener() {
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
                    // On an error status the task fields keep their defaults of 0 and null, so
                    // Submit only shows the toast.
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!" + response.errorBody(), 3, getApplicationContext());
                    Log.d("tag", "onResponse: " + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<TaskResponse> call, Throwable t) {
                // A transport failure leaves the task fields unset as well.
                progressDialog.dismiss();
                Common.showToastMessage("Failed", 3, getApplicationContext());
            }
        });
    }

    /**
     * Reads only the click dollar setting. Float.parseFloat throws NumberFormatException if the
     * text is not a number, and a failed call is silent.
     */
    private void getSettingsData(String token) {

        Call<SettingsResponse> responseCall = apiInterface.getSettingsInfo("bearer " + token);
        responseCall.enqueue(new Callback<SettingsResponse>() {
            @Override
            public void onResponse(Call<SettingsResponse> call, Response<SettingsResponse> response) {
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

    /**
     * Only dismisses the progress dialog on success. The response body is not read.
     */
    private void getAppUpdateData(String token) {

        Call<AppUpdateResponse> responseCall = apiInterface.getAppUpdateInfo("bearer " + token);
        responseCall.enqueue(new Callback<AppUpdateResponse>() {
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
     * Posts progress after the impression countdown. On success the returned position drives the
     * next Submit.
     */
    private void updateTaskData(String token, UpdateTaskRequest updateTaskRequest) {

        Call<UpdateTaskResponse> responseCall = apiInterface.updateTaskData("bearer " + token, updateTaskRequest);
        responseCall.enqueue(new Callback<UpdateTaskResponse>() {
            @Override
            public void onResponse(Call<UpdateTaskResponse> call, Response<UpdateTaskResponse> response) {

                if (response.isSuccessful()) {

                    progressDialog.dismiss();
                    UpdateTaskResponse updateTaskResponse = response.body();
                    // The position returned by the server, not the value sent, becomes the new
                    // taskPosition. That value decides which submit branch runs next.
                    taskPosition = updateTaskResponse.getData().getPosition();
                    // The counter pairs the returned position with the taskLimit stored earlier.
                    tv_mathcount.setText(updateTaskResponse.getData().getPosition() + " / " + taskLimit);


                } else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!" + response.errorBody(), 3, getApplicationContext());
                    Log.d("tag", "onResponse: " + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<UpdateTaskResponse> call, Throwable t) {
                // On failure only a toast appears, and taskPosition keeps its previous value.
                Common.showToastMessage("Failed", 3, getApplicationContext());
            }
        });
    }

    //Update Click data
    private void updateClickData(String token, ClickRequest clickRequest) {

        Call<ClickResponse> responseCall = apiInterface.updateClickData("bearer " + token, clickRequest);
        responseCall.enqueue(new Callback<ClickResponse>() {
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
                // Cancels the click countdown started just before this request, so its onFinish,
                // with the bonus toast and the ad preload, does not run.
                countDownTimer.cancel();
                Common.showToastMessage("Failed", 3, getApplicationContext());
            }
        });
    }

    /**
     * Shows loadedAd in a new AppLovin dialog, attaches listeners and starts the impression
     * countdown straight away, whether or not an ad appears. The countdown does not wait for the
     * ad to close.
     */
    public void showad() {

        final AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( this ), this );

        interstitialAd.showAndRender( loadedAd );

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

                // Fall back to StartApp when AppLovin has no ad
                StartAppAd.showAd(getApplicationContext());

            }
        });

        countdown();


    }

    /**
     * Shows the same ad as showad, without the StartApp fallback, and then starts the impression
     * countdown.
     */
    public void showaplovinads(){
        final AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( this ), this );

        interstitialAd.showAndRender( loadedAd);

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
     * Runs in this order: show the ad, start the click countdown, then send the click record at
     * once rather than when the countdown ends.
     */
    public void showadsforclick(){
        final AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( this ), this );

        interstitialAd.showAndRender( loadedAd);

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

                // Fall back to StartApp when AppLovin has no ad
                StartAppAd.showAd(getApplicationContext());

            }
        });
        countdownforclick();

        // The click request carries only the task type, 3, matching the task request.
        ClickRequest request = new ClickRequest();
        request.setTask_type(String.valueOf(3));
        updateClickData(token,request);

    }


    /**
     * The Up button goes through onBackPressed, so it gets the same ad and navigation as the back
     * key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows an interstitial, then opens MainActivity and finishes in both branches. The branches
     * differ only in cancelling a running countdown.
     */
    @Override
    public void onBackPressed() {
        showAplovinads();

        if (isRunning){

            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();

            // isRunning is only set by the two countdowns, so when it is true countDownTimer has
            // been assigned.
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
        // adView is created in onCreate.
        adView.destroy();
        super.onDestroy();
    }
    /**
     * Counts down impression_time seconds in one-second ticks. Each tick writes the remaining
     * whole seconds into Submit and disables it, and integer division shows 9400 ms as "9".
     */
    void countdown(){
        countDownTimer = new CountDownTimer((impression_time*1000), 1000) {
            @Override
            public void onTick(long l) {
                String text = (String.valueOf(l/1000));
                submitBtn.setText(text);
                submitBtn.setEnabled(false);
                submitBtn.setClickable(false);

                isRunning = true;

            }

            @Override
            public void onFinish() {

                // Shows the question at the index that onClick already advanced, then clears the
                // selection and highlight and enables Submit again.
                loadNewQuestion();
                selectedAnswer = "";
                isRunning=false;
                submitBtn.setText("Submit");
                submitBtn.setEnabled(true);
                submitBtn.setClickable(true);
                a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);


                // Progress request for task type 3 with the stored point value.
                UpdateTaskRequest updateTaskRequest = new UpdateTaskRequest();
                updateTaskRequest.setTask_type(String.valueOf(3));
                updateTaskRequest.setPoint(String.valueOf(taskpoint));
                // The position sent is taskLimit. The server's reply sets the next taskPosition in
                // updateTaskData.
                updateTaskRequest.setPosition(String.valueOf(taskLimit));
                updateTaskData(token, updateTaskRequest);
                // Shown right away, without waiting for the server's reply.
                MDToast.makeText(getApplicationContext(), "Congratulation \n You Win "+taskpoint+" Point",MDToast.LENGTH_SHORT).show();

                // Preload the next AppLovin interstitial
                AppLovinSdk.getInstance( MathActivity.this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
                {
                    @Override
                    public void adReceived(AppLovinAd ad)
                    {


                        loadedAd = ad;
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode)
                    {
                        // Look at AppLovinErrorCodes.java for list of error codes

                    }
                });

            }
        }.start();
    }
    void countdownforclick(){
        // Counts down click_time seconds with the same tick display as countdown, but its onFinish
        // does not enable Submit or load a question.
        countDownTimer = new CountDownTimer((Long.parseLong(click_time)*1000), 1000) {
            @Override
            public void onTick(long l) {
                String text = (String.valueOf(l/1000));
                submitBtn.setText(text);
                submitBtn.setEnabled(false);
                submitBtn.setClickable(false);

                isRunning = true;

            }

            @Override
            public void onFinish() {

                // selectedAnswer is not cleared here, unlike in countdown's onFinish.
                isRunning=false;
                submitBtn.setText("Submit");

                a_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                b_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                c_layout.setBackgroundResource(R.drawable.card_bg_radius_5);
                d_layout.setBackgroundResource(R.drawable.card_bg_radius_5);


                MDToast.makeText(getApplicationContext(), "Congratulation \n You Win Bonus Successfully ",MDToast.LENGTH_SHORT).show();

                // Preload the next AppLovin interstitial
                AppLovinSdk.getInstance( MathActivity.this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
                {
                    @Override
                    public void adReceived(AppLovinAd ad)
                    {


                        loadedAd = ad;
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode)
                    {
                        // Look at AppLovinErrorCodes.java for list of error codes

                    }
                });




            }
        }.start();
    }


    /**
     * Used by onBackPressed. It only shows the ad, with no countdown and no fallback ad.
     */
    public void showAplovinads(){
        final AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( this ), this );
        interstitialAd.showAndRender( loadedAd );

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
    }

}
