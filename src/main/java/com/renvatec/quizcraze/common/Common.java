/*
 * Wraps MDToast so a screen can show a short styled toast with one call.
 */
package com.renvatec.quizcraze.common;

import android.content.Context;

import com.valdesekamdem.library.mdtoast.MDToast;

public class Common {

    public static void showToastMessage(String message,int type,Context context){
        MDToast.makeText(context,message,MDToast.LENGTH_SHORT,type).show();
    }
}
