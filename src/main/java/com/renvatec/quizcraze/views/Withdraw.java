/*
 * Runs the withdrawal screen. On create it starts loading an interstitial ad, shows a progress
 * dialog and reads the saved token. It then fires three independent requests, for the balance, the
 * payment notice and the withdraw methods. Tapping one of three rows copies that method's
 * position, id, name and minimum into fields. The withdraw button compares the dollar balance with
 * that minimum before opening a bottom sheet, which collects the account and amount and submits
 * them. Tapping the points converts 1000 points and then reloads the balance. Back shows the ad if
 * it is ready and returns to MainActivity.
 */
package com.renvatec.quizcraze.views;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvatec.quizcraze.R;
import com.renvatec.quizcraze.adapter.WithdrawAdapter;
import com.renvatec.quizcraze.api.ApiInterface;
import com.renvatec.quizcraze.api.RetrofitClient;
import com.renvatec.quizcraze.common.Common;
import com.renvatec.quizcraze.models.AppUpdateResponse;
import com.renvatec.quizcraze.models.PointConvertRequest;
import com.renvatec.quizcraze.models.PointConvertResponse;
import com.renvatec.quizcraze.models.UserDataResponse;
import com.renvatec.quizcraze.models.WidrawRequestResponse;
import com.renvatec.quizcraze.models.WithdrawMethodData;
import com.renvatec.quizcraze.models.WithdrawMethodResponse;
import com.renvatec.quizcraze.models.WithdrawRequest;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Withdraw extends AppCompatActivity {

    private InterstitialAd interstitialAd;

    private TextView tv_point, tv_dollar,tv_name1,tv_name2,tv_name3, tv_paypal, tv_coinbase, tv_bkash, tv_nagad, tv_rocket,topup,nagadid, bktextid,tv_notice,tv_recharge;
    private Button btnwWithdraw;
    private ProgressDialog progressDialog;
    String token;
    ApiInterface apiInterface;
    private GridLayoutManager gridlayoutmanager;
    private WithdrawAdapter withdrawAdapter;
    private RelativeLayout rlItem1, rlItem2, rlItem3;
    /**
     * point and dollar hold the last balance that getUserData received. Both stay 0 until that
     * first response arrives, so until then the conversion dialog is refused.
     */
    int point;
    double dollar;
    String paymentmethod;
    String notice;

    /**
     * This starts empty, which makes the row handlers return early. getWithdrawMethod replaces it
     * with the server's list.
     */
    List<WithdrawMethodData> withdrawMethodDataList;

    /**
     * position -1 means no method is selected yet. id, methodname and minimum_amount are copied
     * from whichever entry the user picks last.
     */
    int position = -1;
    long id = -1;
    String methodname = "";
    float minimum_amount = 0;

    String name;
    String email;

    double dollarcount;
    double daily_checking_dollar;

    float minimum_withdraw;
    float bkash_nagad_amount;

    String rechargeonoff;
    float recharge_amount;

    private static final Integer[] IMAGES = {
            R.drawable.topup, R.drawable.topup,
            R.drawable.bkash, R.drawable.bkash,
            R.drawable.nagad, R.drawable.nagad,
            R.drawable.paypal,
            R.drawable.paytm,
            R.drawable.gcash
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // The ad object exists before any call that checks isAdLoaded, which keeps the null checks
        // in submitPaymentRequest and onBackPressed true once onCreate has run.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            // Reloading after each dismissal keeps a fresh ad ready for the next isAdLoaded check.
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

        // Loading runs in the background. The later isAdLoaded and isAdInvalidated checks stop
        // show() from running before an ad has arrived.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        tv_point = findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);
        tv_notice = findViewById(R.id.tv_notice);
        tv_name1 = findViewById(R.id.tv_name1);
        tv_name2 = findViewById(R.id.tv_name2);
        tv_name3 = findViewById(R.id.tv_name3);
        rlItem1 = findViewById(R.id.rlItem1);
        rlItem2 = findViewById(R.id.rlItem2);
        rlItem3 = findViewById(R.id.rlItem3);

        btnwWithdraw = findViewById(R.id.btnwWithdraw);
        withdrawMethodDataList = new ArrayList<>();

        // The dialog is shown once here. Each loader dismisses it in its response or failure
        // branch, so whichever of them finishes first hides it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading..");
        progressDialog.show();

        // The token saved here by sign-in is sent as the bearer header on every call.
        SharedPreferences pref = getSharedPreferences("userData", MODE_PRIVATE);
        token = pref.getString("token", null);

        apiInterface = RetrofitClient.getRetrofitInstance().create(ApiInterface.class);

        // The three calls run concurrently, and their responses can arrive in any order.
        getUserData(token);
        getAppUpdateData(token);
        getWithdrawMethod(token);

        // One request object is built here and reused on every conversion, and it always asks for
        // exactly 1000 points.
        PointConvertRequest pointConvertRequest = new PointConvertRequest();
        pointConvertRequest.setPoint("1000");
        tv_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A balance of at least 1000, the amount that the request converts, opens the
                // dialog.
                if (point >=1000){
                    AlertDialog.Builder builder = new AlertDialog.Builder(Withdraw.this);
                    builder.setIcon(R.drawable.bell_ic);
                    builder.setMessage("After Converting your point , your all point will be Converted to USD . ");
                    builder.setTitle(" Want to Convert Point : ");
                    builder.setCancelable(true);
                    builder.setPositiveButton(" Convert  ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            pointConvert(token, pointConvertRequest);
                        }
                    });

                    builder.setNegativeButton(" Not Now ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

                    builder.show();
                }
                else {
                    MDToast.makeText(getApplicationContext(), "You Need At least 1000 Point For Convert", MDToast.LENGTH_SHORT).show();
                }
            }
        });

        // Each row maps to one list index: rlItem1 to 0, rlItem2 to 1, rlItem3 to 2. A click before
        // getWithdrawMethod has loaded that entry does nothing.
        rlItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (withdrawMethodDataList.size() <= 0) {
                    return;
                }
                // The stored minimum is parsed from the entry's text. For example, "5.00" becomes
                // 5.0, which the withdraw button compares with dollar.
                position = 0;
                id = withdrawMethodDataList.get(0).getId();
                methodname = withdrawMethodDataList.get(0).getName();
                minimum_amount = Float.parseFloat(withdrawMethodDataList.get(0).getMinDollar());
            }
        });

        rlItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (withdrawMethodDataList.size() <= 1) {
                    return;
                }
                position = 1;
                id = withdrawMethodDataList.get(1).getId();
                methodname = withdrawMethodDataList.get(1).getName();
                minimum_amount = Float.parseFloat(withdrawMethodDataList.get(1).getMinDollar());
            }
        });

        rlItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (withdrawMethodDataList.size() <= 2) {
                    return;
                }
                position = 2;
                id = withdrawMethodDataList.get(2).getId();
                methodname = withdrawMethodDataList.get(2).getName();
                minimum_amount = Float.parseFloat(withdrawMethodDataList.get(2).getMinDollar());
            }
        });

        btnwWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection is checked before balance. With a minimum of 5, a dollar balance of
                // 4.5 gives "Insufficient Balance", while exactly 5 passes because the comparison
                // is >=.
                if (position >= 0) {
                    if (dollar >= minimum_amount){
                        withdrawRequestBottomSheet(methodname, id);
                    }else {
                        Common.showToastMessage("Insufficient Balance",2,getApplicationContext());
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Select an Item First", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * The token is sent as "bearer " plus the token. On success this stores point and dollar and
     * displays both. "##.##" shows at most two decimals and drops trailing zeros, so 3.456 shows
     * as "3.46" and 3.1 as "3.1". The method is called again after a withdrawal or a conversion
     * succeeds, which refreshes both the fields and the labels.
     */
    private void getUserData(String token) {
        apiInterface.getUserData("bearer " + token).enqueue(new Callback<UserDataResponse>() {
            @Override
            public void onResponse(Call<UserDataResponse> call, Response<UserDataResponse> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    UserDataResponse userDataResponse = response.body();
                    point = userDataResponse.getData().getPoint();
                    tv_point.setText("" + userDataResponse.getData().getPoint());
                    dollar = userDataResponse.getData().getDollar();
                    tv_dollar.setText("" + new DecimalFormat("##.##").format(dollar));

                } else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!"+response.errorBody(), 3, getApplicationContext());
                }
            }

            @Override
            public void onFailure(Call<UserDataResponse> call, Throwable t) {
                progressDialog.dismiss();
                Common.showToastMessage("Something went wrong!"+t, 3, getApplicationContext());
            }
        });
    }
    /**
     * Only the payment notice text is used from this response, and it fills tv_notice.
     */
    private void getAppUpdateData(String token) {
        apiInterface.getAppUpdateInfo("bearer " + token).enqueue(new Callback<AppUpdateResponse>() {
            @Override
            public void onResponse(Call<AppUpdateResponse> call, Response<AppUpdateResponse> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    AppUpdateResponse updateResponse = response.body();
                    tv_notice.setText(updateResponse.getData().getPaymentNotich());

                } else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!"+response.errorBody(), 3, getApplicationContext());
                }
            }

            @Override
            public void onFailure(Call<AppUpdateResponse> call, Throwable t) {
                progressDialog.dismiss();
                Common.showToastMessage("Something went wrong!"+t, 3, getApplicationContext());
            }
        });
    }

    /**
     * On success the whole list is replaced, and the three row labels take the names of entries 0,
     * 1 and 2. The row click handlers and the withdraw flow read from this same list.
     */
    private void getWithdrawMethod(String token) {
        apiInterface.getWithdraMethod("bearer " + token).enqueue(new Callback<WithdrawMethodResponse>() {
            @Override
            public void onResponse(Call<WithdrawMethodResponse> call, Response<WithdrawMethodResponse> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    WithdrawMethodResponse withdrawMethodResponse = response.body();
                    withdrawMethodDataList = withdrawMethodResponse.getData();
                    tv_name1.setText(withdrawMethodDataList.get(0).getName());
                    tv_name2.setText(withdrawMethodDataList.get(1).getName());
                    tv_name3.setText(withdrawMethodDataList.get(2).getName());


                } else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!"+response.errorBody(), 3, getApplicationContext());
                }
            }

            @Override
            public void onFailure(Call<WithdrawMethodResponse> call, Throwable t) {

            }
        });
    }

    /**
     * A new sheet is built on every call. The local EditText named point hides the point balance
     * field inside this method, while the method name shown and sent is read from the field
     * through Withdraw.this.
     */
    private void withdrawRequestBottomSheet(String methodname, long id) {
        final BottomSheetDialog bottomSheetDialogUp = new BottomSheetDialog(Withdraw.this, R.style.BottomSheetDialogTheme);
        bottomSheetDialogUp.setContentView(R.layout.withdraw_bottom_dialog);
        bottomSheetDialogUp.setCancelable(true);

        final EditText account = bottomSheetDialogUp.findViewById(R.id.input_account);
        final EditText point = bottomSheetDialogUp.findViewById(R.id.input_point);
        final TextView btn_update = bottomSheetDialogUp.findViewById(R.id.btn_update);
        ImageView btn_cancel = bottomSheetDialogUp.findViewById(R.id.id_close);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialogUp.dismiss();
            }
        });

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String acc_info;
                String amount;

                acc_info = account.getText().toString().trim();
                amount = point.getText().toString().trim();

                // Both inputs are trimmed first, so an entry of only spaces counts as empty. The
                // amount is sent exactly as typed and is not compared with the balance here.
                if (acc_info.length() == 0) {
                    Common.showToastMessage("Please Enter " + Withdraw.this.methodname + " Account No.", 0, getApplicationContext());
                } else if (amount.length() == 0) {
                    Common.showToastMessage("Please Enter Withdraw Amount", 0, getApplicationContext());
                } else {

                    progressDialog.show();

                    // The request carries the account text, the typed amount, the selected method
                    // name and the method id as a string, for example 3 becomes "3".
                    WithdrawRequest withdrawRequest = new WithdrawRequest();
                    withdrawRequest.setAccount_info(acc_info);
                    withdrawRequest.setAmount(amount);
                    withdrawRequest.setMethod_name(Withdraw.this.methodname);
                    withdrawRequest.setMethod_id(String.valueOf(id));
                    submitPaymentRequest(withdrawRequest);

                    progressDialog.dismiss();
                    bottomSheetDialogUp.dismiss();
                }
            }
        });

        bottomSheetDialogUp.show();
    }

    /**
     * The token is read from the field that onCreate set. On a 2xx response this shows the server
     * message, shows the interstitial if it is loaded and not invalidated, and reloads the
     * balance. Any other status shows only its numeric HTTP code, for example "422".
     */
    private void submitPaymentRequest(WithdrawRequest withdrawRequest) {
        apiInterface.submitWithdraRequest("bearer " + token, withdrawRequest).enqueue(new Callback<WidrawRequestResponse>() {
            @Override
            public void onResponse(Call<WidrawRequestResponse> call, Response<WidrawRequestResponse> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    Common.showToastMessage(response.body().getMessage(), 1, getApplicationContext());
                    if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                        interstitialAd.show();
                    }
                    getUserData(token);
                } else {
                    Toast.makeText(getApplicationContext(),"" + response.code(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<WidrawRequestResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(),"" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * After a successful conversion the balance is fetched again, so point, dollar and their
     * labels show the new totals.
     */
    private void pointConvert(String token, PointConvertRequest pointConvertRequest) {
        apiInterface.pointConvert("bearer " + token, pointConvertRequest).enqueue(new Callback<PointConvertResponse>() {
            @Override
            public void onResponse(Call<PointConvertResponse> call, Response<PointConvertResponse> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    Common.showToastMessage(response.body().getMessage(), 1, getApplicationContext());
                    getUserData(token);
                } else {
                    progressDialog.dismiss();
                    Common.showToastMessage("Something went wrong!"+response.errorBody(), 3, getApplicationContext());
                }
            }

            @Override
            public void onFailure(Call<PointConvertResponse> call, Throwable t) {
                progressDialog.dismiss();
                Common.showToastMessage("Something went wrong!"+t, 3, getApplicationContext());
            }
        });
    }

    /**
     * The toolbar home button goes through onBackPressed, so it gets the same ad check and
     * navigation as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * super.onBackPressed is not called. Instead this opens MainActivity and finishes this screen.
     * show() is called before navigating and does not wait for the ad to close.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();
        }
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }
}
