/*
 * Gives the inherited QuizTest checks what they need for the true/false quiz: its activity class,
 * task type 4, its question and correct-answer arrays, and the count of 4 wrong answers.
 */
package com.renvatec.quizcraze;

import android.app.Activity;

import com.renvatec.quizcraze.utils.TrueFalseQuestionAnswer;
import com.renvatec.quizcraze.views.TrueFalseActivity;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrueFalseQuizTest extends QuizTest {
    Class<? extends Activity> screen() {
        return TrueFalseActivity.class;
    }

    int taskType() {
        return 4;
    }

    String[] questions() {
        return TrueFalseQuestionAnswer.question;
    }

    String[] answers() {
        return TrueFalseQuestionAnswer.correctAnswer;
    }

    int wrongAnswers() {
        return 4;
    }
}
