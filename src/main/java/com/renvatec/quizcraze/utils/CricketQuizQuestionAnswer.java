/*
 * Holds a fixed cricket quiz as three parallel static arrays that share one index: question[i] is
 * the prompt, choices[i] its four options, and correctAnswer[i] the right option. Each correct
 * answer appears word for word in its own choices row, so a chosen option can be checked by string
 * equality. There are twenty entries, and entries 10 to 19 repeat entries 0 to 9 exactly. All
 * three arrays must stay the same length and order, or an index taken from one will point at the
 * wrong item or run past the end of another.
 */
package com.renvatec.quizcraze.utils;

public class CricketQuizQuestionAnswer {

    /**
     * Twenty prompts, indexes 0 to 19. The trailing comma adds no element.
     */
    public static String question[]={
            "শাকিব আল হাসান কোন দেশের খেলোয়াড় ?",
            "বিরাট কোহলি কোন দেশের খেলোয়াড় ?",
            "ICC Full meaning-",
            "ওডিআই ক্রিকেট কত ওভারে খেলা হয় ?",
            "মাশরাফি কোন দেশের খেলোয়াড় ?",
            "টি-টোয়েন্টি ক্রিকেট কত ওভারে খেলা হয় ?",
            "2019 সালে কোন দেশ ওডিআই চ্যাম্পিয়ন হয় ?",
            "2022 সালে কোন দেশ T20 চ্যাম্পিয়ন হয় ?",
            "বাংলাদেশ ক্রিকেট বোর্ডের সংক্ষিপ্ত নাম কি ?",
            "সাকিব-আল-হাসান একজন ?",
            "শাকিব আল হাসান কোন দেশের খেলোয়াড় ?",
            "বিরাট কোহলি কোন দেশের খেলোয়াড় ?",
            "ICC Full meaning-",
            "ওডিআই ক্রিকেট কত ওভারে খেলা হয় ?",
            "মাশরাফি কোন দেশের খেলোয়াড় ?",
            "টি-টোয়েন্টি ক্রিকেট কত ওভারে খেলা হয় ?",
            "2019 সালে কোন দেশ ওডিআই চ্যাম্পিয়ন হয় ?",
            "2022 সালে কোন দেশ T20 চ্যাম্পিয়ন হয় ?",
            "বাংলাদেশ ক্রিকেট বোর্ডের সংক্ষিপ্ত নাম কি ?",
            "সাকিব-আল-হাসান একজন ?",

    };
    /**
     * Each row has exactly four options, and row i belongs to question[i]. The correct option sits
     * at different positions from row to row, so correctness comes from correctAnswer and not from
     * a fixed slot.
     */
    public static String choices[][]={
            {"ইন্ডিয়া","বাংলাদেশ","শ্রীলংকা","ইংল্যান্ড"},
            {"ইন্ডিয়া","বাংলাদেশ","শ্রীলংকা","ইংল্যান্ড"},
            {"International of Cricket Council","The International of Cricket Council","International Cricket Council","International Cricket of Council"},
            {"20 Over","50 Over","15 Over","90 Over"},
            {"ইন্ডিয়া","বাংলাদেশ","শ্রীলংকা","ইংল্যান্ড"},
            {"20 Over","50 Over","15 Over","90 Over"},
            {"ইন্ডিয়া","বাংলাদেশ","শ্রীলংকা","ইংল্যান্ড"},
            {"ইন্ডিয়া","বাংলাদেশ","শ্রীলংকা","ইংল্যান্ড"},
            {"PCB","RCB","BCB","BBC"},
            {"বিশ্বমানের ব্যাটার","বিশ্বমানের বলার","বিশ্বমানের অলরাউন্ডার","বিশ্বমানের কিপার"},

            {"ইন্ডিয়া","বাংলাদেশ","শ্রীলংকা","ইংল্যান্ড"},
            {"ইন্ডিয়া","বাংলাদেশ","শ্রীলংকা","ইংল্যান্ড"},
            {"International of Cricket Council","The International of Cricket Council","International Cricket Council","International Cricket of Council"},
            {"20 Over","50 Over","15 Over","90 Over"},
            {"ইন্ডিয়া","বাংলাদেশ","শ্রীলংকা","ইংল্যান্ড"},
            {"20 Over","50 Over","15 Over","90 Over"},
            {"ইন্ডিয়া","বাংলাদেশ","শ্রীলংকা","ইংল্যান্ড"},
            {"ইন্ডিয়া","বাংলাদেশ","শ্রীলংকা","ইংল্যান্ড"},
            {"PCB","RCB","BCB","BBC"},
            {"বিশ্বমানের ব্যাটার","বিশ্বমানের বলার","বিশ্বমানের অলরাউন্ডার","বিশ্বমানের কিপার"},

    };
    /**
     * Text must match the chosen choices entry character for character. For example, index 2
     * expects the third option, "International Cricket Council", not the longer variants beside
     * it.
     */
    public static String correctAnswer[]={
            "বাংলাদেশ",
            "ইন্ডিয়া",
            "International Cricket Council",
            "50 Over",
            "বাংলাদেশ",
            "20 Over",
            "ইংল্যান্ড",
            "ইংল্যান্ড",
            "BCB",
            "বিশ্বমানের অলরাউন্ডার",

            "বাংলাদেশ",
            "ইন্ডিয়া",
            "International Cricket Council",
            "50 Over",
            "বাংলাদেশ",
            "20 Over",
            "ইংল্যান্ড",
            "ইংল্যান্ড",
            "BCB",
            "বিশ্বমানের অলরাউন্ডার",

    };


}
