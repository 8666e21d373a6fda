/*
 * Tests the SignIn screen against the test backend. Each test types into the fields, taps sign-in
 * and settles until the login call answers. It then checks toasts, field errors, the next started
 * activity and the userData preferences that hold the login state. Every test resets the seed
 * users first. One test writes the preferences itself to take the already-signed-in path.
 */
package com.renvatec.quizcraze;

import static com.renvatec.quizcraze.Screen.started;
import static com.renvatec.quizcraze.Screen.tap;
import static com.renvatec.quizcraze.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvatec.quizcraze.views.MainActivity;
import com.renvatec.quizcraze.views.SignIn;
import com.renvatec.quizcraze.views.SignUp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The same userData file and keys, token and islogin, that Backend.signIn writes, so the
     * asserts read what the app stored.
     */
    private final SharedPreferences userData =
            RuntimeEnvironment.getApplication().getSharedPreferences("userData", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        Backend.reset();
    }

    /**
     * Settles after the tap so the login call and its callback have finished before the caller
     * asserts.
     */
    private SignIn signIn(String email, String password) {
        SignIn activity = Robolectric.buildActivity(SignIn.class).setup().get();
        type(activity, R.id.et_email, email);
        type(activity, R.id.et_password, password);
        tap(activity, R.id.btn_signin);
        Backend.settle();
        return activity;
    }

    @Test
    public void storesTheTokenAndOpensMainActivity() {
        // secret123 is the seed password that Backend.signIn also uses.
        SignIn activity = signIn("salma@example.com", "secret123");
        assertEquals(MainActivity.class.getName(), started(activity));
        assertTrue(userData.getBoolean("islogin", false));
        assertFalse(userData.getString("token", "").isEmpty());
    }

    @Test
    public void aWrongPasswordStoresNothing() {
        SignIn activity = signIn("salma@example.com", "wrong-password");
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));
        // A failed login must not create the token key at all.
        assertFalse(userData.contains("token"));
        assertFalse(userData.getBoolean("islogin", false));
    }

    @Test
    public void aShortPasswordIsNotSent() {
        // A five-character password must get the field error, and no toast of any kind may appear.
        SignIn activity = signIn("salma@example.com", "12345");
        assertEquals("Please fill out this field", activity.<android.widget.EditText>findViewById(R.id.et_password).getError().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aSignedInUserGoesStraightToMainActivity() {
        // With a stored login, the screen starts MainActivity during setup and finishes itself
        // without the form being filled.
        userData.edit().putString("token", "any").putBoolean("islogin", true).commit();
        SignIn activity = Robolectric.buildActivity(SignIn.class).setup().get();
        assertEquals(MainActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLinkOpensSignUp() {
        SignIn activity = Robolectric.buildActivity(SignIn.class).setup().get();
        tap(activity, R.id.tv_signup);
        assertEquals(SignUp.class.getName(), started(activity));
    }
}
