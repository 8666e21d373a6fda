/*
 * Builds and immediately shows a modal AlertDialog whose only content is the progress_bar_circular
 * layout, and hands the dialog back so the caller can dismiss it once work finishes.
 */
package com.renvatec.quizcraze.utils;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.renvatec.quizcraze.R;

public class CircularProgressBar {
    private Context context;
    private AlertDialog alertDialog;
    public CircularProgressBar(Context context) {
        this.context=context;
    }
    /**
     * Each call builds and shows a new dialog and overwrites the stored one; non-cancelable, so
     * only dismiss() closes it. If no inflater is available, nothing is shown and the previous
     * dialog, or null on a first call, is returned.
     */
    public AlertDialog setCircularProgressBar(){
        AlertDialog.Builder builder= new AlertDialog.Builder(context);
        LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        if(layoutInflater!=null){
            builder.setView(layoutInflater.inflate(R.layout.progress_bar_circular,null));
            builder.setCancelable(false);
            alertDialog= builder.create();
            alertDialog.show();
        }
        return alertDialog;
    }
}
