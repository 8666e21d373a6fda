/*
 * Before each test, the backend is reset to its seed data and USER is signed in. A test may then
 * change the backend's live Task record for the subclass's task number, such as limit or on,
 * before opening the screen, and the screen loads the changed values. Subclasses supply the
 * screen, task number, question and answer arrays, and how many leading answers are wrong. Options
 * are chosen by matching their texts. Timed steps pass by moving the main looper clock beyond the
 * task's seconds and settling, so backend calls and callbacks finish before each assert.
 */
package com.renvatec.quizcraze;

import static com.renvatec.quizcraze.Screen.alert;
import static com.renvatec.quizcraze.Screen.press;
import static com.renvatec.quizcraze.Screen.started;
import static com.renvatec.quizcraze.Screen.tap;
import static com.renvatec.quizcraze.Screen.tapInDialog;
import static com.renvatec.quizcraze.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvatec.quizcraze.backend.BackendServer;
import com.renvatec.quizcraze.views.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** What every quiz screen does, run by each quiz's own test class. */
public abstract class QuizTest {
    /**
     * The seed user with 1500 points and 12.5 dollars, the figures the payout checks add to.
     */
    private static final String USER = "rahim@example.com";
    /**
     * The four option views, searched in this order when choosing.
     */
    private static final int[] OPTIONS = {R.id.btnOpt1, R.id.btnOpt2, R.id.btnOpt3, R.id.btnOpt4};

    abstract Class<? extends Activity> screen();

    abstract int taskType();

    abstract String[] questions();

    abstract String[] answers();

    /** How many questions the full run answers wrong, from the first on. */
    abstract int wrongAnswers();

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Backend.signIn(USER);
    }

    /**
     * The backend's record for this quiz's task. Fields set on it before open() are what the
     * screen loads, and its point, impressionTime and clickTime give the expected figures.
     */
    private BackendServer.Task task() {
        return Backend.server.task(taskType());
    }

    private Activity open() {
        return Backend.open(screen());
    }

    /**
     * Taps the option that holds the answer, or with right false any other option; with card true
     * the card around its text.
     */
    private static void choose(Activity activity, String answer, boolean right, boolean card) {
        // With right true, the first option whose text equals the answer is taken. With right
        // false, the first option whose text differs is taken. An option absent from the layout is
        // skipped.
        for (int id : OPTIONS) {
            TextView option = activity.findViewById(id);
            if (option != null && option.getText().toString().equals(answer) == right) {
                (card ? (View) option.getParent() : option).performClick();
                return;
            }
        }
        // Reached when no option fits, for example when the answer is not among the four texts.
        throw new AssertionError("no option for " + answer);
    }

    private static void wait(int seconds) {
        // Runs one second past the task's time, so a timer of exactly that many seconds has fired
        // before settle waits for its backend calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds + 1));
        Backend.settle();
    }

    @Test
    public void eachTaskPaysItsPointUntilTheQuizEnds() {
        int count = questions().length;
        BackendServer.Task task = task();
        // A limit one above the question count keeps a task available for every question, so the
        // quiz ends by running out of questions rather than tasks.
        task.limit = count + 1;
        Activity activity = open();
        // The counter shows remaining over limit, starting at 11 / 11 for ten questions.
        assertEquals(task.limit + " / " + task.limit, text(activity, R.id.tv_mathcount));

        for (int i = 0; i < count; i++) {
            assertEquals(questions()[i], text(activity, R.id.txtQuestion));
            // Questions before wrongAnswers get a wrong option. Odd-numbered questions are tapped
            // on their card so that path is covered too.
            choose(activity, answers()[i], i >= wrongAnswers(), i % 2 == 1);
            tap(activity, R.id.submitBtn);
            TextView win = ShadowDialog.getLatestDialog().findViewById(R.id.wincointext);
            assertEquals("Congratulation \n You Win " + task.point + " Point", win.getText().toString());
            tapInDialog(R.id.collectid);
            wait(task.impressionTime);
            // After question i the counter drops by one. After the first of ten questions it reads
            // 10 / 11.
            assertEquals((task.limit - i - 1) + " / " + task.limit, text(activity, R.id.tv_mathcount));
        }
        // Each collected task pays its point, whether the answer was right or wrong, on top of the
        // seed 1500.
        assertEquals(1500 + count * Integer.parseInt(task.point), Backend.user(USER).point);

        AlertDialog result = alert();
        int score = count - wrongAnswers();
        // Passing needs strictly more than 60 percent. With 10 questions and 6 right, 6 > 6.0 is
        // false and the result is Failed; 7 right passes.
        assertEquals(score > count * 0.6 ? "Passed" : "Failed", shadowOf(result).getTitle().toString());
        assertEquals("Score is " + score + " out of " + count, shadowOf(result).getMessage().toString());
        press(result, DialogInterface.BUTTON_POSITIVE);
        // Confirming the result starts the quiz over at the first question.
        assertEquals(questions()[0], text(activity, R.id.txtQuestion));
    }

    @Test
    public void submitWithoutAChoiceAsksForOne() {
        Activity activity = open();
        tap(activity, R.id.submitBtn);
        // Submitting with nothing chosen only shows a toast and stays on the question. After one
        // answered round, a bare submit on the second question shows the toast again, so the
        // earlier choice does not carry over.
        assertEquals("Select an option first", ShadowToast.getTextOfLatestToast());
        assertEquals(questions()[0], text(activity, R.id.txtQuestion));

        choose(activity, answers()[0], true, false);
        tap(activity, R.id.submitBtn);
        tapInDialog(R.id.collectid);
        wait(task().impressionTime);
        tap(activity, R.id.submitBtn);
        assertEquals("Select an option first", ShadowToast.getTextOfLatestToast());
        assertEquals(questions()[1], text(activity, R.id.txtQuestion));
    }

    @Test
    public void theLastTaskPaysTheClickBonusAndStartsTheBreak() {
        BackendServer.Task task = task();
        // With a limit of 1, the first answer uses up the tasks, so collecting pays the click
        // bonus.
        task.limit = 1;
        Activity activity = open();
        choose(activity, answers()[0], true, false);
        tap(activity, R.id.submitBtn);
        tapInDialog(R.id.collectid);
        Backend.settle();
        // The dollar gain is the settings' clickDollar on top of the seed 12.5, compared within
        // 1e-9 because both are doubles.
        assertEquals(12.5 + Double.parseDouble(Backend.server.state.settings.clickDollar), Backend.user(USER).dollar, 1e-9);
        // The success toast appears only after the task's clickTime seconds. After that, submit
        // stays disabled.
        wait(Integer.parseInt(task.clickTime));
        assertEquals("Congratulation \n You Win Bonus Successfully ", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.submitBtn).isEnabled());

        Activity again = open();
        AlertDialog info = alert();
        // Reopening during the break shows a message containing a timestamp of the form yyyy-MM-dd
        // HH:mm:ss. Its positive button leads to MainActivity.
        assertTrue(shadowOf(info).getMessage().toString().matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.*"));
        press(info, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), started(again));
    }

    @Test
    public void aClickReportThatFailsIsNotShownAsWon() {
        task().limit = 1;
        Activity activity = open();
        choose(activity, answers()[0], true, false);
        tap(activity, R.id.submitBtn);
        // The backend goes down between submit and collect, so the win dialog still appears but
        // the click report made on collecting fails.
        Backend.offline();
        tapInDialog(R.id.collectid);
        Backend.settle();
        wait(Integer.parseInt(task().clickTime));
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taskDataThatFailsToLoadSaysSoAndFreesTheScreen() {
        // Going offline before opening makes the first task load fail. The toast must show, and
        // the latest dialog must be closed so the screen can be used.
        Backend.offline();
        open();
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noTaskLeftSaysSo() throws Exception {
        // This first open, at the seed limit, is what leaves the user's position at that limit.
        open();
        task().limit = 1;
        Activity above = open(); // the user's position stays at the task's former limit
        choose(above, answers()[0], true, false);
        tap(above, R.id.submitBtn);
        assertEquals("No More for Now", ShadowToast.getTextOfLatestToast());

        // setUp restores the seed data and signs in again, so the second case starts from fresh
        // data.
        setUp();
        // A limit of 0 leaves no task at all. Submit is refused and no result dialog follows.
        task().limit = 0;
        Activity activity = open();
        choose(activity, answers()[0], true, false);
        tap(activity, R.id.submitBtn);
        assertEquals("No More for Now", ShadowToast.getTextOfLatestToast());
        assertNull(alert());
    }

    @Test
    public void aTaskSwitchedOffLeadsBackToMainActivity() {
        // Setting on to 0 switches the task off. The screen then shows a dialog whose OK button
        // starts MainActivity.
        task().on = 0;
        Activity activity = open();
        tapInDialog(R.id.btn_ok);
        assertEquals(MainActivity.class.getName(), started(activity));
    }
}
