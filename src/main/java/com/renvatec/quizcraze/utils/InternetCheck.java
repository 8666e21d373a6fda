/*
 * Reports whether the device has, or is getting, a mobile or Wi-Fi connection, using the per-type
 * network info from the system connectivity service.
 */
package com.renvatec.quizcraze.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetCheck {
    public boolean isInternetOn(Context con) {

        ConnectivityManager connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without mobile or Wi-Fi has no info for it
        //noinspection deprecation
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // True if either network is connected or still connecting, so a link that is only
            // being set up already counts as on; other network types are not checked.
            return (mobile != null && (mobile.getState() == NetworkInfo.State.CONNECTED || mobile.getState() == NetworkInfo.State.CONNECTING)) || (wifi != null && (wifi.getState() == NetworkInfo.State.CONNECTING || wifi.getState() == NetworkInfo.State.CONNECTED));
    }

}
