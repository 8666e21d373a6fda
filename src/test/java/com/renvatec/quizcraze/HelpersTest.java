/*
 * Checks two app helpers under Robolectric. InternetCheck.isInternetOn is tested by setting the
 * shadow connectivity manager's wifi and mobile records to chosen states. CircularProgressBar is
 * tested by building its dialog on a bare AppCompatActivity and trying to dismiss it.
 */
package com.renvatec.quizcraze;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.renvatec.quizcraze.utils.CircularProgressBar;
import com.renvatec.quizcraze.utils.InternetCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Overwrites the stored NetworkInfo for one network type, marked available, with the given
     * state. The other type's entry is kept, so successive calls build up a combined wifi and
     * mobile picture.
     */
    private static void network(int type, NetworkInfo.State state) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.IDLE, type, 0, true, state));
    }

    /**
     * The cases run in order. Mobile down with wifi connecting gives true, and both down gives
     * false. Mobile connected gives true. With the mobile record set to null, a connected wifi
     * still gives true, so a missing record does not stop the check.
     */
    @Test
    public void aConnectingLinkCountsAsOn() {
        Context context = RuntimeEnvironment.getApplication();
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTING);
        assertTrue(new InternetCheck().isInternetOn(context));

        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        assertFalse(new InternetCheck().isInternetOn(context));

        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        assertTrue(new InternetCheck().isInternetOn(context));

        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        assertTrue(new InternetCheck().isInternetOn(context));
    }

    /**
     * The dialog must already be showing when setCircularProgressBar returns it. Because it is not
     * cancelable, a back press must leave it shown.
     */
    @Test
    public void theProgressDialogShowsAndCannotBeCancelled() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AlertDialog dialog = new CircularProgressBar(activity).setCircularProgressBar();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
