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
        // Network types 0 and 1 are mobile and Wi-Fi; a device without one of them has no info
        // for it
        //noinspection deprecation
        NetworkInfo mobile = connectivityManager.getNetworkInfo(0), wifi = connectivityManager.getNetworkInfo(1);
            return (mobile != null && (mobile.getState() == NetworkInfo.State.CONNECTED || mobile.getState() == NetworkInfo.State.CONNECTING)) || (wifi != null && (wifi.getState() == NetworkInfo.State.CONNECTING || wifi.getState() == NetworkInfo.State.CONNECTED));
    }

}
