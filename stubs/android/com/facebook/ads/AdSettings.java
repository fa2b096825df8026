// Stand-in for the Facebook Audience Network SDK's settings: test devices change nothing here.
package com.facebook.ads;

public class AdSettings {
    /**
     * Ignores the hash, unlike the real SDK.
     */
    public static void addTestDevice(String deviceHash) {
    }
}
