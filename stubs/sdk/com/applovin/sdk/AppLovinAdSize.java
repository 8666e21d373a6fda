// Stand-in for the ad network's SDK (ads are not rebuilt).
package com.applovin.sdk;

public enum AppLovinAdSize {
    INTERSTITIAL
}
