/*
 * Retrofit turns each method into an HTTP call on the base URL that RetrofitClient sets. @Body
 * objects are written as JSON and answers are read back through Gson. Each method returns a Call
 * that the screens run with enqueue, so the answer comes back later in a callback. register and
 * login send no header. Every other call sends the token in Authorization, and two of them also
 * add a type query parameter.
 */
package com.renvatec.quizcraze.api;

import com.renvatec.quizcraze.models.AppUpdateResponse;
import com.renvatec.quizcraze.models.ClickRequest;
import com.renvatec.quizcraze.models.ClickResponse;
import com.renvatec.quizcraze.models.DailyCheckingRequest;
import com.renvatec.quizcraze.models.DailyCheckingResponse;
import com.renvatec.quizcraze.models.LeaderboardResponse;
import com.renvatec.quizcraze.models.LoginRequest;
import com.renvatec.quizcraze.models.LoginResponse;
import com.renvatec.quizcraze.models.PointConvertRequest;
import com.renvatec.quizcraze.models.PointConvertResponse;
import com.renvatec.quizcraze.models.RegisterRequest;
import com.renvatec.quizcraze.models.RegisterResponse;
import com.renvatec.quizcraze.models.SettingsResponse;
import com.renvatec.quizcraze.models.TaskResponse;
import com.renvatec.quizcraze.models.UpdateTaskRequest;
import com.renvatec.quizcraze.models.UpdateTaskResponse;
import com.renvatec.quizcraze.models.UserDataResponse;
import com.renvatec.quizcraze.models.WidrawRequestResponse;
import com.renvatec.quizcraze.models.WithdrawListResponse;
import com.renvatec.quizcraze.models.WithdrawMethodResponse;
import com.renvatec.quizcraze.models.WithdrawRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's calls. Every call after sign-in takes the header value "bearer " + token first.
 */
public interface ApiInterface {

    /**
     * No Authorization header here or on login, because the token only comes back from login.
     */
    @POST("register")
    Call<RegisterResponse> registerUser(@Body RegisterRequest registerRequest);

    @POST("login")
    Call<LoginResponse> loginUser(@Body LoginRequest loginRequest);

    /**
     * Returns the signed-in user's profile, balance and refer code; ReferFragment reads the refer
     * code.
     */
    @GET("user")
    Call<UserDataResponse> getUserData(@Header("Authorization") String token);

    @GET("app_info")
    Call<AppUpdateResponse> getAppUpdateInfo(@Header("Authorization") String token);

    @GET("settings")
    Call<SettingsResponse> getSettingsInfo(@Header("Authorization") String token);

    /**
     * type is sent as ?type=N and selects which quiz's task state comes back.
     */
    @GET("task")
    Call<TaskResponse> getTaskData(@Header("Authorization") String token, @Query("type") int type);

    @POST("task/update")
    Call<UpdateTaskResponse> updateTaskData(@Header("Authorization") String token, @Body UpdateTaskRequest updateTaskRequest);

    @POST("task/click")
    Call<ClickResponse> updateClickData(@Header("Authorization") String token, @Body ClickRequest clickRequest);

    /**
     * The body carries the check-in date as a string.
     */
    @POST("daily_checking")
    Call<DailyCheckingResponse> updateDailyChecking(@Header("Authorization") String token, @Body DailyCheckingRequest dailyCheckingRequest);

    @POST("point_convert")
    Call<PointConvertResponse> pointConvert(@Header("Authorization") String token, @Body PointConvertRequest pointConvertRequest);

    @GET("leaderboard")
    Call<LeaderboardResponse> getLeaderboard(@Header("Authorization") String token);

    /**
     * Lists the payout methods, each with its id, name and minimum amount.
     */
    @GET("withdraw_methods")
    Call<WithdrawMethodResponse> getWithdraMethod(@Header("Authorization") String token);

    @POST("withdraw")
    Call<WidrawRequestResponse> submitWithdraRequest(@Header("Authorization") String token, @Body WithdrawRequest withdrawRequest);

    /**
     * type 1 lists pending withdrawals and type 2 paid ones, matching WithdrawListData.
     */
    @GET("withdraw_list")
    Call<WithdrawListResponse> getWithdrawListType(@Header("Authorization") String token, @Query("type") int type);
}
