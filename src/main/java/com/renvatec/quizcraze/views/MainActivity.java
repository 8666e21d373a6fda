/*
 * Hosts one fragment at a time in fragment_container. Both the bottom navigation and the options
 * menu swap it through openFragment, which replaces whatever is shown. On create it also reads the
 * stored token and asks app_info for links. It keeps the links in static fields so other screens
 * can read them once the answer arrives; until then they are null.
 */
package com.renvatec.quizcraze.views;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renvatec.quizcraze.R;
import com.renvatec.quizcraze.api.ApiInterface;
import com.renvatec.quizcraze.api.RetrofitClient;
import com.renvatec.quizcraze.common.Common;
import com.renvatec.quizcraze.fragment.HomeFragment;
import com.renvatec.quizcraze.fragment.LeaderBoardFragment;
import com.renvatec.quizcraze.fragment.PaidFragment;
import com.renvatec.quizcraze.fragment.PendingFragment;
import com.renvatec.quizcraze.fragment.ProfileFragment;
import com.renvatec.quizcraze.fragment.ReferFragment;
import com.renvatec.quizcraze.models.AppUpdateResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen after sign-in: the bottom navigation switches Home, Leaderboard, Refer and Profile in
 * the fragment container, and the options menu opens the pending and paid withdrawals.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static so that fragments can reach the bar. It points to the current activity's view and is
     * set again on each create.
     */
    public static BottomNavigationView bottom_nav;
    // Filled from the app info; ProfileFragment opens them.
    public static String how_to_work_link, privacy_link, telegram_link;

    ApiInterface apiInterface;
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        bottom_nav = findViewById(R.id.bottom_nav);
        // Any item id other than leaderboard, refer or profile opens a fresh HomeFragment.
        // Returning true marks the tapped item as selected.
        bottom_nav.setOnItemSelectedListener(item -> {
            if (item.getItemId() == R.id.bottom_leaderboard) {
                openFragment(new LeaderBoardFragment());
            } else if (item.getItemId() == R.id.bottom_refer) {
                openFragment(new ReferFragment());
            } else if (item.getItemId() == R.id.bottom_profile) {
                openFragment(new ProfileFragment());
            } else {
                openFragment(new HomeFragment());
            }
            return true;
        });
        // On recreation, for example after rotation, the fragment manager restores the shown
        // fragment itself, and adding Home again would replace it.
        if (savedInstanceState == null) {
            openFragment(new HomeFragment());
        }

        // Uses the same preferences file and key that SignIn writes after a successful login.
        token = getSharedPreferences("userData", Context.MODE_PRIVATE).getString("token", null);
        apiInterface = RetrofitClient.getRetrofitInstance().create(ApiInterface.class);
        getAppUpdateData(token);
    }

    /**
     * replace removes the current fragment, and nothing is added to the back stack, so Back leaves
     * the activity instead of returning to the previous tab.
     */
    private void openFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    private void getAppUpdateData(String token) {
        apiInterface.getAppUpdateInfo("bearer " + token).enqueue(new Callback<AppUpdateResponse>() {
            @Override
            public void onResponse(Call<AppUpdateResponse> call, Response<AppUpdateResponse> response) {
                // Only a 2xx answer fills the links. An error answer or a failed call keeps the
                // earlier values and shows a toast.
                if (response.isSuccessful()) {
                    AppUpdateResponse appUpdateResponse = response.body();
                    how_to_work_link = appUpdateResponse.getData().getHowwork();
                    privacy_link = appUpdateResponse.getData().getPrivacy();
                    telegram_link = appUpdateResponse.getData().getTelegram();
                } else {
                    Common.showToastMessage("Something went wrong!" + response.errorBody(), 3, getApplicationContext());
                }
            }

            @Override
            public void onFailure(Call<AppUpdateResponse> call, Throwable t) {
                Common.showToastMessage("Something went wrong!" + t, 3, getApplicationContext());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu with its pending and paid entries.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_pending) {
            openFragment(new PendingFragment());
            return true;
        } else if (item.getItemId() == R.id.menu_paid) {
            openFragment(new PaidFragment());
            return true;
        }
        // Any other item, such as one the toolbar adds itself, goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
