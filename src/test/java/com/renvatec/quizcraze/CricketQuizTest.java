/*
 * Runs the quiz checks inherited from QuizTest on CricketActivity, with backend task number 7 and
 * the cricket question and answer arrays. A wrongAnswers of 0 makes the full run answer every
 * question right.
 */
package com.renvatec.quizcraze;

import android.app.Activity;

import com.renvatec.quizcraze.utils.CricketQuizQuestionAnswer;
import com.renvatec.quizcraze.views.CricketActivity;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CricketQuizTest extends QuizTest {
    Class<? extends Activity> screen() {
        return CricketActivity.class;
    }

    int taskType() {
        return 7;
    }

    String[] questions() {
        return CricketQuizQuestionAnswer.question;
    }

    String[] answers() {
        return CricketQuizQuestionAnswer.correctAnswer;
    }

    int wrongAnswers() {
        return 0;
    }
}
