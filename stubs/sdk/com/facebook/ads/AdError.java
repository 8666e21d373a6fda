// Stand-in for the ad network's SDK (ads are not rebuilt): the error a failed load reports.
package com.facebook.ads;

public class AdError {
}
