// Stand-in for the ad network's SDK (ads are not rebuilt): an ad handed to the listeners.
package com.facebook.ads;

public interface Ad {
}
