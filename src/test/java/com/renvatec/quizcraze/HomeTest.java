/*
 * Drives MainActivity's home screen against the test backend. Each test resets the backend, signs
 * a seeded user in, opens the screen and waits for its calls. It then taps views and checks texts,
 * dialogs, toasts, started activities and the backend's user record. Timed steps move the main
 * looper clock forward and settle again, so delayed work and its backend calls finish before the
 * asserts.
 */
package com.renvatec.quizcraze;

import static com.renvatec.quizcraze.Screen.alert;
import static com.renvatec.quizcraze.Screen.press;
import static com.renvatec.quizcraze.Screen.started;
import static com.renvatec.quizcraze.Screen.tap;
import static com.renvatec.quizcraze.Screen.tapInDialog;
import static com.renvatec.quizcraze.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.renvatec.quizcraze.fragment.ReferFragment;
import com.renvatec.quizcraze.views.CricketActivity;
import com.renvatec.quizcraze.views.FootballActivity;
import com.renvatec.quizcraze.views.MainActivity;
import com.renvatec.quizcraze.views.MathActivity;
import com.renvatec.quizcraze.views.TrueFalseActivity;
import com.renvatec.quizcraze.views.Withdraw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Backend.open resets the seed data first, so every test starts from the same users and
     * points, whatever earlier tests changed.
     */
    private static MainActivity open(String email) throws Exception {
        return Backend.open(email, MainActivity.class);
    }

    @Test
    public void showsTheUserFromTheBackend() throws Exception {
        // Every value comes from this user's seed record. No alert may be showing, because a
        // normal user gets no blocked dialog.
        MainActivity activity = open("rahim@example.com");
        assertEquals("Rahim Uddin", text(activity, R.id.tv_name));
        assertEquals("rahim@example.com", text(activity, R.id.tv_email));
        assertEquals("1500", text(activity, R.id.tv_point));
        assertEquals("RAHIM15", text(activity, R.id.tv_refercode));
        assertNull(alert());
    }

    @Test
    public void aBlockedUserGetsTheBlockedDialog() throws Exception {
        MainActivity activity = open("blocked@example.com");
        AlertDialog dialog = alert();
        // Only the start of the message is checked. Pressing its positive button must finish
        // MainActivity.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("You are Blocked By the Admin"));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDailyCheckInPaysOnceADate() throws Exception {
        // Today's date in the same yyyyMMdd form as the user's serverDate, which is compared after
        // the payout.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        MainActivity activity = open("rahim@example.com");
        tap(activity, R.id.dailychecking);
        tapInDialog(R.id.collectid);
        Backend.settle();
        // Right after collecting, the points are still the seed 1500, because the payout only runs
        // once the looper clock moves on.
        assertEquals(1500, Backend.user("rahim@example.com").point);
        // A minute of looper time lets the delayed payout run. The next settle waits for its
        // backend call, which raises the points by 20, from 1500 to 1520, and stores today as
        // serverDate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Backend.settle();
        assertEquals("Successful", ShadowToast.getTextOfLatestToast());
        assertEquals(1520, Backend.user("rahim@example.com").point);
        assertEquals(today, Backend.user("rahim@example.com").serverDate);

        // A second tap on the same date is refused with a toast.
        tap(activity, R.id.dailychecking);
        assertEquals("No more for Today...", ShadowToast.getTextOfLatestToast());

        // A freshly opened MainActivity still refuses, so the refusal does not rest only on the
        // first screen's memory.
        activity = Backend.open(MainActivity.class);
        tap(activity, R.id.dailychecking);
        assertEquals("No more for Today...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTilesOpenTheirScreens() throws Exception {
        MainActivity activity = open("rahim@example.com");
        tap(activity, R.id.cricketQuiz);
        // started reads and removes the next started intent, so each tile's check sees only its
        // own launch. The cricket tile also finishes MainActivity.
        assertEquals(CricketActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
        tap(activity, R.id.footballQuiz);
        assertEquals(FootballActivity.class.getName(), started(activity));
        tap(activity, R.id.withdraw);
        assertEquals(Withdraw.class.getName(), started(activity));
    }

    @Test
    public void mathAndTrueFalseOpenOnlyWithAVpn() throws Exception {
        MainActivity activity = open("rahim@example.com");
        // A mocked interface named tun0 that reports itself up. It is offered to the app only in
        // the second half of the test.
        NetworkInterface tun0 = mock(NetworkInterface.class);
        when(tun0.getName()).thenReturn("tun0");
        when(tun0.isUp()).thenReturn(true);
        // The static mock of NetworkInterface exists only inside this try block and is closed with
        // it, so later tests see the real interfaces.
        try (MockedStatic<NetworkInterface> interfaces = mockStatic(NetworkInterface.class)) {
            // With no interfaces at all, the math tile shows the Warning dialog and the true/false
            // tile starts nothing.
            interfaces.when(NetworkInterface::getNetworkInterfaces).thenReturn(Collections.emptyEnumeration());
            tap(activity, R.id.mathQuiz);
            assertEquals("Warning...", shadowOf(alert()).getTitle().toString());
            tap(activity, R.id.trueFalse);
            assertNull(started(activity));

            // thenAnswer builds a new enumeration for every call, because an Enumeration can be
            // walked only once and each tap may ask again.
            interfaces.when(NetworkInterface::getNetworkInterfaces)
                    .thenAnswer(call -> Collections.enumeration(Collections.singletonList(tun0)));
            tap(activity, R.id.mathQuiz);
            assertEquals(MathActivity.class.getName(), started(activity));
            tap(activity, R.id.trueFalse);
            assertEquals(TrueFalseActivity.class.getName(), started(activity));
        }
    }

    @Test
    public void inviteNowOpensTheOwnReferCodeToShare() throws Exception {
        MainActivity activity = open("rahim@example.com");
        tap(activity, R.id.btnInviteNow);
        Backend.settle();
        // Invite Now must switch the bottom navigation to the refer tab, place ReferFragment in
        // the container and show the user's own code there.
        assertEquals(R.id.bottom_refer, MainActivity.bottom_nav.getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ReferFragment);
        assertEquals("RAHIM15", text(activity, R.id.tv_refercode));

        tap(activity, R.id.btn_share);
        // Share starts a chooser. The ACTION_SEND intent sits in its EXTRA_INTENT, and that
        // intent's text must carry the code.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("RAHIM15"));
    }
}
