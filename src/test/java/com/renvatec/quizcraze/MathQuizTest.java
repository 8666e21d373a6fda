/*
 * Runs the quiz checks inherited from QuizTest on MathActivity, with backend task number 3 and the
 * math arrays. The full run answers the first eight questions wrong, so its Passed or Failed title
 * depends on the question count.
 */
package com.renvatec.quizcraze;

import android.app.Activity;

import com.renvatec.quizcraze.utils.MathQuizQuestionAnswer;
import com.renvatec.quizcraze.views.MathActivity;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MathQuizTest extends QuizTest {
    Class<? extends Activity> screen() {
        return MathActivity.class;
    }

    int taskType() {
        return 3;
    }

    String[] questions() {
        return MathQuizQuestionAnswer.question;
    }

    String[] answers() {
        return MathQuizQuestionAnswer.correctAnswer;
    }

    int wrongAnswers() {
        return 8;
    }
}
