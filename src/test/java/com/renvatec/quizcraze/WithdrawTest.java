/*
 * Robolectric tests of the wallet screen and the withdrawal history, run through the Backend
 * helper. Each test opens Withdraw as a seeded user, then drives taps, dialogs and the request
 * bottom sheet. It calls Backend.settle before reading results and checks both the screen and the
 * server state, namely the user's dollar balance and the withdrawals list. The history helper
 * reaches the pending and paid lists through MainActivity's menu. Only the last two tests call
 * Backend.reset themselves, and they sign in a different user.
 */
package com.renvatec.quizcraze;

import static com.renvatec.quizcraze.Screen.press;
import static com.renvatec.quizcraze.Screen.tap;
import static com.renvatec.quizcraze.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvatec.quizcraze.backend.BackendServer;
import com.renvatec.quizcraze.views.MainActivity;
import com.renvatec.quizcraze.views.Withdraw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet and the withdrawal history. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * Lets each test name only the user whose wallet is shown.
     */
    private static Withdraw open(String email) throws Exception {
        return Backend.open(email, Withdraw.class);
    }

    /** Fills the bottom sheet and sends it. */
    private static void request(String account, String amount) {
        // Works on whatever dialog was shown last, so the sheet must already be open; each call
        // overwrites both fields and taps send, so the same sheet can be tried with one field
        // missing at a time.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.input_account)).setText(account);
        ((TextView) sheet.findViewById(R.id.input_point)).setText(amount);
        sheet.findViewById(R.id.btn_update).performClick();
    }

    /**
     * Builds a new MainActivity on every call and picks the given menu item before settling; the
     * returned list has no adapter when there was nothing to show, as anEmptyHistorySaysSo
     * asserts.
     */
    private static RecyclerView history(int menuItem) {
        MainActivity activity = Backend.open(MainActivity.class);
        shadowOf(activity).clickMenuItem(menuItem);
        Backend.settle();
        return Screen.list(activity, R.id.recyclerview);
    }

    @Test
    public void showsTheBalanceTheNoticeAndTheMethods() throws Exception {
        Withdraw activity = open("rahim@example.com");
        // The expected notice comes from the server's own app info, so it follows the seed.
        assertEquals("1500", text(activity, R.id.tv_point));
        assertEquals("12.5", text(activity, R.id.tv_dollar));
        assertEquals(Backend.server.state.appInfo.get("payment_notich"), text(activity, R.id.tv_notice));
        assertEquals("bKash", text(activity, R.id.tv_name1));
        assertEquals("Nagad", text(activity, R.id.tv_name2));
        assertEquals("PayPal", text(activity, R.id.tv_name3));

        // Accepting the dialog converts points. The balance goes from 1500 to 500, so 1000 points
        // were converted, and the dollars go from 12.5 to 13.5. Since pointConvert adds point ×
        // pointRate, the seed rate is 1.0 / 1000 = 0.001.
        tap(activity, R.id.tv_point);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        Backend.settle();
        assertEquals("500", text(activity, R.id.tv_point));
        assertEquals("13.5", text(activity, R.id.tv_dollar));
    }

    @Test
    public void aFilledRequestTakesTheAmountOffTheBalanceAndIsPending() throws Exception {
        Withdraw activity = open("rahim@example.com");
        tap(activity, R.id.rlItem1);
        tap(activity, R.id.btnwWithdraw);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        // The empty account is refused first, then the empty amount; the unchanged 12.5 below
        // shows that neither reached the server.
        request("", "6");
        assertEquals("Please Enter bKash Account No.", ShadowToast.getTextOfLatestToast());
        request("01711111111", "");
        assertEquals("Please Enter Withdraw Amount", ShadowToast.getTextOfLatestToast());
        assertEquals(12.5, Backend.user("rahim@example.com").dollar, 1e-9);
        // The server checks the method's minimum and the balance, then takes the amount off: 12.5
        // − 6 = 6.5. It stores the request with type 1, which means pending.
        request("01711111111", "6");
        Backend.settle();
        assertEquals(6.5, Backend.user("rahim@example.com").dollar, 1e-9);
        assertEquals("6.5", text(activity, R.id.tv_dollar));

        RecyclerView pending = history(R.id.menu_pending);
        assertEquals(1, pending.getAdapter().getItemCount());
        assertEquals("bKash", Screen.text(pending.getChildAt(0), R.id.tv_method));
        assertEquals("01711111111", Screen.text(pending.getChildAt(0), R.id.tv_account));

        // The new request was appended after the seed rows, so index 0 is still the seed's first
        // withdrawal, which this test expects to be the single paid row.
        RecyclerView paid = history(R.id.menu_paid);
        BackendServer.Withdrawal seeded = Backend.server.state.withdrawals.get(0);
        assertEquals(1, paid.getAdapter().getItemCount());
        assertEquals(seeded.accountInfo, Screen.text(paid.getChildAt(0), R.id.tv_account));
    }

    @Test
    public void anEmptyHistorySaysSo() throws Exception {
        // The seed holds no paid withdrawal for this user, so the screen sets no adapter and shows
        // a toast instead.
        Backend.reset();
        Backend.signIn("karim@example.com");
        RecyclerView paid = history(R.id.menu_paid);
        assertNull(paid.getAdapter());
        assertTrue(ShadowToast.showedToast("No data found"));
    }

    @Test
    public void aRequestNeedsAMethodAndItsMinimum() throws Exception {
        Backend.reset();
        Backend.signIn("karim@example.com");
        Withdraw activity;
        synchronized (Backend.server) { // the server answers under this lock, so only after this block
            activity = Robolectric.buildActivity(Withdraw.class).setup().get();
            // This tap lands before the methods have arrived, and the test expects it to select
            // nothing.
            tap(activity, R.id.rlItem1);
        }
        Backend.settle();
        tap(activity, R.id.btnwWithdraw);
        assertEquals("Select an Item First", ShadowToast.getTextOfLatestToast());

        // Once settled, the same tap selects the method. This user's balance is refused on the
        // screen itself, and no request sheet opens, since the dialog count stays at one.
        tap(activity, R.id.rlItem1);
        tap(activity, R.id.btnwWithdraw);
        assertEquals("Insufficient Balance", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
