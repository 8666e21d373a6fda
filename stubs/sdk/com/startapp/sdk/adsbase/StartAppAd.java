// Stand-in for the ad network's SDK (ads are not rebuilt): loading and showing do nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void loadAd() {
    }

    public static boolean showAd(Context context) {
        return false;
    }
}
