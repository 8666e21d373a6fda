/*
 * Tests the profile and leaderboard tabs by opening MainActivity for a seeded user and selecting a
 * tab through the static bottom_nav. It then settles so the tab's backend calls answer before
 * checking texts, toasts, started intents, stored preferences and the backend's user records. One
 * test takes the backend offline after the first screen loads, so only the tab's own call fails.
 */
package com.renvatec.quizcraze;

import static com.renvatec.quizcraze.Screen.press;
import static com.renvatec.quizcraze.Screen.started;
import static com.renvatec.quizcraze.Screen.tap;
import static com.renvatec.quizcraze.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import com.renvatec.quizcraze.views.MainActivity;
import com.renvatec.quizcraze.views.SignIn;
import com.renvatec.quizcraze.views.Withdraw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Profile and Leaderboard tabs of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The selection goes through MainActivity.bottom_nav, a static field set by the opened
     * activity, so it must follow Backend.open. Settle then waits for the calls the new tab makes.
     */
    private static MainActivity tab(String email, int item) throws Exception {
        MainActivity activity = Backend.open(email, MainActivity.class);
        MainActivity.bottom_nav.setSelectedItemId(item);
        Backend.settle();
        return activity;
    }

    @Test
    public void theLeaderboardShowsEveryUserHighestFirst() throws Exception {
        // Seed users are ranked by dollars: Salma 25.75, Rahim 12.5 and Karim 3.2 take the top
        // three places. Signing in as Karim does not change the order.
        MainActivity activity = tab("karim@example.com", R.id.bottom_leaderboard);
        assertEquals("Salma Akter", text(activity, R.id.firstRankName));
        assertEquals("25.75", text(activity, R.id.tv_first));
        assertEquals("Rahim Uddin", text(activity, R.id.secondRankName));
        assertEquals("12.5", text(activity, R.id.tv_second));
        assertEquals("Karim Ahmed", text(activity, R.id.thirdRankName));
        assertEquals("3.2", text(activity, R.id.tv_third));

        // Screen.list measures and lays the RecyclerView out first, because a list that has not
        // been laid out has no child rows to read.
        RecyclerView list = Screen.list(activity, R.id.recyclerview);
        // All four seed users are listed, the top three included, ending with the blocked user at
        // 0.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Salma Akter", Screen.text(list.getChildAt(0), R.id.tv_name));
        assertEquals("Blocked User", Screen.text(list.getChildAt(3), R.id.tv_name));
        assertEquals("0", Screen.text(list.getChildAt(3), R.id.tv_dollar));
    }

    @Test
    public void aLeaderboardThatCannotLoadSaysSo() throws Exception {
        Backend.open("karim@example.com", MainActivity.class);
        // Going offline after the home screen has loaded makes only the leaderboard call fail. Its
        // error toast must show, and the latest dialog must be closed.
        Backend.offline();
        MainActivity.bottom_nav.setSelectedItemId(R.id.bottom_leaderboard);
        Backend.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something went wrong!"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void showsTheUserAndConvertsAThousandPoints() throws Exception {
        MainActivity activity = tab("rahim@example.com", R.id.bottom_profile);
        assertEquals("Rahim Uddin", text(activity, R.id.tvProfileName));
        assertEquals("rahim@example.com", text(activity, R.id.tvProfileEmail));
        assertEquals("1500", text(activity, R.id.tv_point));
        // The seed record holds 1500 points and 12.5 dollars.
        assertEquals("12.5", text(activity, R.id.tv_dollar));

        tap(activity, R.id.tv_point);
        // Confirming the conversion takes 1000 points and adds one dollar. In the backend and on
        // screen, 1500 becomes 500 and 12.5 becomes 13.5.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        Backend.settle();
        assertEquals(500, Backend.user("rahim@example.com").point);
        assertEquals("500", text(activity, R.id.tv_point));
        assertEquals("13.5", text(activity, R.id.tv_dollar));

        // With only 500 points left, the tap is refused with a toast and the backend keeps 500.
        tap(activity, R.id.tv_point);
        assertEquals("You Need At least 1000 Point For Convert", ShadowToast.getTextOfLatestToast());
        assertEquals(500, Backend.user("rahim@example.com").point);
    }

    @Test
    public void theRowsOpenTheWalletAndTheLinksOfTheAppInfo() throws Exception {
        MainActivity activity = tab("rahim@example.com", R.id.bottom_profile);
        tap(activity, R.id.llWallet);
        assertEquals(Withdraw.class.getName(), started(activity));

        int[] rows = {R.id.llHowToWork, R.id.llPrivacy, R.id.llAboutUs, R.id.llSupport};
        // Rows and the appInfo keys whose URLs they must open, paired by index. About Us and
        // Support both use the telegram entry.
        String[] links = {"howwork", "privacy", "telegram", "telegram"};
        for (int i = 0; i < rows.length; i++) {
            tap(activity, rows[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // The expected URL is read from the backend's own appInfo map, so the check follows
            // whatever the seed holds.
            assertEquals(Backend.server.state.appInfo.get(links[i]), intent.getDataString());
        }
    }

    @Test
    public void logoutClearsTheTokenAndOpensSignIn() throws Exception {
        MainActivity activity = tab("rahim@example.com", R.id.bottom_profile);
        tap(activity, R.id.llLogOut);
        SharedPreferences userData =
                RuntimeEnvironment.getApplication().getSharedPreferences("userData", Context.MODE_PRIVATE);
        // Logout sets token to an empty string instead of removing the key, and sets islogin to
        // false. It then starts SignIn and finishes MainActivity.
        assertEquals("", userData.getString("token", null));
        assertFalse(userData.getBoolean("islogin", true));
        assertEquals(SignIn.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }
}
