// Stand-in for the ad network's SDK (ads are not rebuilt): a load answers at once with a blank
// ad, and showing it displays nothing.
package com.facebook.ads;

abstract class BlankAd<L extends AdListener> implements Ad {
    L listener;
    private boolean loaded;

    public void loadAd() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public boolean show() {
        return loaded;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
