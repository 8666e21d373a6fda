/*
 * Runs the registration screen. It reads the name, email, password, confirmation and referral code
 * fields and checks them in a fixed order, reporting only the first problem. When every check
 * passes it sends a RegisterRequest, together with the device's Android ID, through the Retrofit
 * API. A successful response moves to SignIn. Any other response, or a network failure, shows a
 * toast and leaves the form as it is. The sign-in link and the back button also open SignIn and
 * close this screen.
 */
package com.renvatec.quizcraze.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.renvatec.quizcraze.R;
import com.renvatec.quizcraze.api.ApiInterface;
import com.renvatec.quizcraze.api.RetrofitClient;
import com.renvatec.quizcraze.common.Common;
import com.renvatec.quizcraze.models.RegisterRequest;
import com.renvatec.quizcraze.models.RegisterResponse;
import com.renvatec.quizcraze.utils.CircularProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUp extends AppCompatActivity {

    /**
     * These are bound to the layout in onCreate and read on each sign-up click.
     */
    private TextInputEditText et_username, et_password, et_email, et_cnfpassword, et_refercode;
    private Button btn_signup;
    private TextView tv_signin;
    ApiInterface apiInterface;

    private CircularProgressBar progressBar;
    private AlertDialog alertDialog;
    private ImageView backbtn;

    private ProgressDialog progressDialog;
    String refercode;
    String drefercode;
    int referencecode;
    int refercode_bonus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        et_username = findViewById(R.id.et_username);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        et_cnfpassword = findViewById(R.id.et_cnfpassword);
        et_refercode = findViewById(R.id.et_refercode);
        btn_signup = findViewById(R.id.btn_signup);
        tv_signin = findViewById(R.id.tv_signin);

        // Finishing after opening SignIn keeps this screen out of the back stack.
        tv_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SignIn.class);
                startActivity(intent);
                finish();
            }
        });

        // The dialog cannot be cancelled by the user, so it stays up until one of the registration
        // callbacks dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        apiInterface = RetrofitClient.getRetrofitInstance().create(ApiInterface.class);
        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String username = et_username.getText().toString();
                String email = et_email.getText().toString();
                String password = et_password.getText().toString();
                String cnfpassword = et_cnfpassword.getText().toString();
                refercode = et_refercode.getText().toString();
                // The platform's per-device Android ID is sent as the request's android_id.
                String Device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                // Only the first failing check reports an error. For example, an empty username
                // together with a 3-character password flags only the username. Both password
                // fields need at least 6 characters.
                if (username.length() == 0) {
                    et_username.setError("Please fill out this field");
                }
                else if (email.length() == 0) {
                    et_email.setError("Please fill out this field");
                }
                else if (password.length() < 6) {
                    et_password.setError("Please fill out this field");
                } else if (cnfpassword.length() < 6) {
                    et_cnfpassword.setError("Please fill out this field");
                } else if (refercode.length() == 0) {
                    et_refercode.setError("Please fill out this field");
                }
                else if (email.length() < 11 || !password.equals(cnfpassword)) {
                    Toast.makeText(getApplicationContext(), "Please Enter A Valid Phone Number And Password", Toast.LENGTH_LONG).show();
                } else {
                    // The dialog is shown before the call is queued, and each callback branch
                    // dismisses it.
                    progressDialog.setMessage("Creating Your Account ");
                    progressDialog.show();
                    RegisterRequest registerRequest = new RegisterRequest();
                    registerRequest.setName(username);
                    registerRequest.setEmail(email);
                    registerRequest.setPassword(password);
                    registerRequest.setRefer_id(refercode);
                    registerRequest.setAndroid_id(Device_id);
                    // enqueue runs the request in the background. Retrofit on Android delivers
                    // these callbacks on the main thread, so they can touch views directly.
                    apiInterface.registerUser(registerRequest).enqueue(new Callback<RegisterResponse>() {
                        @Override
                        public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                            // isSuccessful means an HTTP 2xx status. The server's message is
                            // shown, and SignIn replaces this screen.
                            if (response.isSuccessful()) {
                                Common.showToastMessage(response.body().getMessage(), 1, getApplicationContext());
                                progressDialog.dismiss();
                                Intent intent = new Intent(getApplicationContext(), SignIn.class);
                                startActivity(intent);
                                finish();
                            } else {
                                progressDialog.dismiss();
                                Common.showToastMessage("Something went wrong!", 3, getApplicationContext());
                            }
                        }

                        @Override
                        public void onFailure(Call<RegisterResponse> call, Throwable t) {
                            progressDialog.dismiss();
                            Common.showToastMessage("Something went wrong!", 3, getApplicationContext());
                        }
                    });
                }
            }
        });

    }

    /**
     * This returns true only when the whole sequence matches the platform's email pattern, not
     * just a part of it.
     */
    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Back always leads to SignIn, whatever screen came before this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), SignIn.class);
        startActivity(intent);
        finish();
        super.onBackPressed();

    }
}
