// Stand-in for the Facebook Audience Network SDK's interstitial ad listener.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void d(Ad ad);

    void e(Ad ad);
}
