/*
 * Runs the quiz checks inherited from QuizTest on FootballActivity, with backend task number 8 and
 * the football question and answer arrays. A wrongAnswers of 0 makes the full run answer every
 * question right.
 */
package com.renvatec.quizcraze;

import android.app.Activity;

import com.renvatec.quizcraze.utils.FootaballQuizQuestionAnswer;
import com.renvatec.quizcraze.views.FootballActivity;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FootballQuizTest extends QuizTest {
    Class<? extends Activity> screen() {
        return FootballActivity.class;
    }

    int taskType() {
        return 8;
    }

    String[] questions() {
        return FootaballQuizQuestionAnswer.question;
    }

    String[] answers() {
        return FootaballQuizQuestionAnswer.correctAnswer;
    }

    int wrongAnswers() {
        return 0;
    }
}
