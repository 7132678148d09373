// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): every ad load answers "no fill".
package com.facebook.ads;

public class AdSettings {
    /**
     * Does nothing here; the SDK records the hash so that the device receives test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
