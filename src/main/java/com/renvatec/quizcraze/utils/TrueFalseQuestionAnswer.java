/*
 * Holds a fixed bank of ten true/false items as public static arrays that callers read by index.
 * Index i in every array belongs to the same item, so any edit must keep all three arrays in step
 * and the same length.
 */
package com.renvatec.quizcraze.utils;

/**
 * True/false quiz bank in three parallel arrays indexed alike: a statement, its two choices and
 * the choice that is right.
 */
public class TrueFalseQuestionAnswer {

    /**
     * Ten statements. Their order sets the index used by the other two arrays.
     */
    public static String question[] = {
            "Dhaka is the capital of Bangladesh.",
            "The sun rises in the west.",
            "A week has seven days.",
            "Water boils at 50 degrees Celsius at sea level.",
            "The Padma is a river.",
            "A triangle has four sides.",
            "The earth goes round the sun.",
            "10 + 10 = 30",
            "Cricket is played with a bat and a ball.",
            "Fish breathe with lungs."
    };

    /**
     * Every item offers the same pair, with True first.
     */
    public static String choices[][] = {
            {"True", "False"},
            {"True", "False"},
            {"True", "False"},
            {"True", "False"},
            {"True", "False"},
            {"True", "False"},
            {"True", "False"},
            {"True", "False"},
            {"True", "False"},
            {"True", "False"}
    };

    /**
     * Each entry equals one of the two strings in choices at the same index, so it can be compared
     * with the chosen text using equals.
     */
    public static String correctAnswer[] = {
            "True",
            "False",
            "True",
            "False",
            "True",
            "False",
            "True",
            "False",
            "True",
            "False"
    };
}
