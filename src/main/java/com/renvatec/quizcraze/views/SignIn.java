/*
 * Launcher screen that signs the user in. A stored islogin flag sends the user straight to
 * MainActivity. Otherwise the form checks its fields, posts the email and password to login behind
 * a blocking progress dialog, and on a 2xx answer saves the token and flag before opening
 * MainActivity. Finishing after each hand-off keeps this screen off the back stack.
 */
package com.renvatec.quizcraze.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.renvatec.quizcraze.R;
import com.renvatec.quizcraze.api.ApiInterface;
import com.renvatec.quizcraze.api.RetrofitClient;
import com.renvatec.quizcraze.common.Common;
import com.renvatec.quizcraze.models.LoginRequest;
import com.renvatec.quizcraze.models.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher screen. A user already signed in goes straight to MainActivity; otherwise the login
 * call stores the token and islogin in the "userData" preferences that logout clears.
 */
public class SignIn extends AppCompatActivity {

    private TextInputEditText et_email, et_password;
    private Button btn_signin;
    private TextView tv_signup;
    ApiInterface apiInterface;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pref = getSharedPreferences("userData", Context.MODE_PRIVATE);
        // A stored login skips the form: setContentView never runs, and finish drops this screen
        // so Back cannot return to it. The return stops the view lookups below, which would find
        // nothing without a layout.
        if (pref.getBoolean("islogin", false)) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_sign_in);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        btn_signin = findViewById(R.id.btn_signin);
        tv_signup = findViewById(R.id.tv_signup);

        tv_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing means SignUp replaces this screen instead of stacking on top of it.
                startActivity(new Intent(getApplicationContext(), SignUp.class));
                finish();
            }
        });

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it and tap sign-in again while the call runs.
        // Both callbacks dismiss it.
        progressDialog.setCancelable(false);
        apiInterface = RetrofitClient.getRetrofitInstance().create(ApiInterface.class);
        btn_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = et_email.getText().toString();
                String password = et_password.getText().toString();
                // The same field checks as SignUp, first failing field only.
                if (email.length() == 0) {
                    et_email.setError("Please fill out this field");
                } else if (password.length() < 6) {
                    // A five-character password such as abc12 lands here, and no request is sent.
                    et_password.setError("Please fill out this field");
                } else {
                    progressDialog.setMessage("Signing In");
                    progressDialog.show();
                    LoginRequest loginRequest = new LoginRequest();
                    loginRequest.setEmail(email);
                    loginRequest.setPassword(password);
                    // RetrofitClient posts the callback to the main thread, so the dialog and
                    // views can be touched directly.
                    apiInterface.loginUser(loginRequest).enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            progressDialog.dismiss();
                            if (response.isSuccessful()) {
                                // apply updates the in-memory preferences at once and writes to
                                // disk later, so MainActivity's read of the token right after sees
                                // the new value.
                                pref.edit()
                                        .putString("token", response.body().getToken())
                                        .putBoolean("islogin", true)
                                        .apply();
                                Common.showToastMessage(response.body().getMessage(), 1, getApplicationContext());
                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                finish();
                            } else {
                                // Any non-2xx answer is shown as a wrong login, whatever status
                                // the server returned.
                                Common.showToastMessage("Wrong email or password", 3, getApplicationContext());
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            progressDialog.dismiss();
                            // Reached on network errors or unreadable JSON, where there is no HTTP
                            // answer to report.
                            Common.showToastMessage("Something went wrong!", 3, getApplicationContext());
                        }
                    });
                }
            }
        });
    }
}
