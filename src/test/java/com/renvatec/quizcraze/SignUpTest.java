/*
 * Robolectric tests of the sign-up screen. Before each test the backend is reset and a fresh
 * activity is built. The fill helper then types all five form fields and taps sign-up. The success
 * case calls Backend.settle before checking three things: the sign-in screen was started, the
 * activity is finishing and the server holds the new user. The other cases check field errors and
 * toasts.
 */
package com.renvatec.quizcraze;

import static com.renvatec.quizcraze.Screen.started;
import static com.renvatec.quizcraze.Screen.tap;
import static com.renvatec.quizcraze.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.renvatec.quizcraze.views.SignIn;
import com.renvatec.quizcraze.views.SignUp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    private SignUp activity;

    @Before
    public void setUp() {
        // Runs before the activity is built, so nothing the activity does at start-up comes ahead
        // of the reset.
        Backend.reset();
        activity = Robolectric.buildActivity(SignUp.class).setup().get();
    }

    /**
     * Retypes every field on each call and always ends with the tap, so each call submits the
     * whole form; an empty string is how a test leaves a field blank.
     */
    private void fill(String name, String email, String password, String confirm, String refer) {
        type(activity, R.id.et_username, name);
        type(activity, R.id.et_email, email);
        type(activity, R.id.et_password, password);
        type(activity, R.id.et_cnfpassword, confirm);
        type(activity, R.id.et_refercode, refer);
        tap(activity, R.id.btn_signup);
    }

    /**
     * Null means the field shows no error.
     */
    private CharSequence error(int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    @Test
    public void registersTheUserAndOpensSignIn() {
        fill("Nila Roy", "nila@example.com", "secret123", "secret123", "RAHIM15");
        Backend.settle();
        assertEquals(SignIn.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
        assertNotNull(Backend.server.userByEmail("nila@example.com"));
    }

    @Test
    public void aKnownEmailIsRefused() {
        // That email already belongs to a user in the seed state, so the server refuses the
        // sign-up; the screen shows its own generic toast rather than the server's message.
        fill("Rahim", "rahim@example.com", "secret123", "secret123", "SALMA25");
        Backend.settle();
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));
    }

    @Test
    public void theFirstFailingFieldGetsItsError() {
        // Validation stops at the first failing field, so the email, which is valid, gets no
        // error.
        fill("", "nila@example.com", "secret123", "secret123", "RAHIM15");
        assertEquals("Please fill out this field", error(R.id.et_username).toString());
        assertNull(error(R.id.et_email));

        // A five-character password is refused with the same message as an empty field.
        fill("Nila", "nila@example.com", "12345", "secret123", "RAHIM15");
        assertEquals("Please fill out this field", error(R.id.et_password).toString());

        fill("Nila", "nila@example.com", "secret123", "secret123", "");
        assertEquals("Please fill out this field", error(R.id.et_refercode).toString());
        // None of the three refused submissions showed any toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void differentPasswordsGetTheToast() {
        // A mismatch is reported by toast, not as a field error; the test pins the exact text.
        fill("Nila", "nila@example.com", "secret123", "secret124", "RAHIM15");
        assertEquals("Please Enter A Valid Phone Number And Password", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));
    }
}
