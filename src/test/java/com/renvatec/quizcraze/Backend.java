package com.renvatec.quizcraze;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.renvatec.quizcraze.api.ApiInterface;
import com.renvatec.quizcraze.api.RetrofitClient;
import com.renvatec.quizcraze.backend.BackendServer;
import com.renvatec.quizcraze.models.LoginRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** The backend stand-in for tests: one server a test JVM, the app pointed at it. */
public final class Backend {
    public static BackendServer server;
    private static boolean offline;

    private Backend() {
    }

    /** Starts the server on first use or after offline(); the state is the seed data again. */
    public static BackendServer reset() {
        if (server == null || offline) {
            try {
                server = server == null ? new BackendServer() : new BackendServer(URI.create(server.url()).getPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            offline = false;
            System.setProperty("quizcraze.api.url", server.url());
        }
        server.reset();
        return server;
    }

    /** Stops the server until the next reset, so that the app's calls fail as with no network. */
    public static void offline() {
        server.stop();
        offline = true;
    }

    /** The backend's record of a user. */
    public static BackendServer.User user(String email) {
        return server.userByEmail(email);
    }

    /** Signs in through the app's login call and keeps the token where SignIn keeps it. */
    public static String signIn(String email) throws IOException {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setEmail(email);
        loginRequest.setPassword("secret123");
        String token = RetrofitClient.getRetrofitInstance().create(ApiInterface.class)
                .loginUser(loginRequest).execute().body().getToken();
        RuntimeEnvironment.getApplication().getSharedPreferences("userData", Context.MODE_PRIVATE).edit()
                .putString("token", token).putBoolean("islogin", true).commit();
        return token;
    }

    /** Starts the backend afresh, signs the user in and opens a screen. */
    public static <T extends Activity> T open(String email, Class<T> screen) throws IOException {
        reset();
        signIn(email);
        return open(screen);
    }

    /** Opens a screen as the app starts it and waits for its backend calls. */
    public static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until every backend call has answered and its callback has run. */
    public static void settle() {
        Dispatcher dispatcher = ((OkHttpClient) RetrofitClient.getRetrofitInstance().callFactory()).dispatcher();
        for (int i = 0; i < 2000; i++) {
            boolean quiet = dispatcher.runningCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (quiet && dispatcher.runningCallsCount() == 0) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("the backend did not answer");
    }
}
