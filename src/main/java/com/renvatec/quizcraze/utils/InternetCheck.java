package com.renvatec.quizcraze.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetCheck {
    /**
     * Returns true when mobile or Wi-Fi is CONNECTED or still CONNECTING, so a link that is only
     * being set up already counts as on. Needs the ACCESS_NETWORK_STATE permission.
     */
    public boolean isInternetOn(Context con) {

        ConnectivityManager connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Network types 0 and 1 are mobile and Wi-Fi
        //noinspection deprecation
            return (connectivityManager.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED || connectivityManager.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTING || connectivityManager.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTING || connectivityManager.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED);
    }

}
