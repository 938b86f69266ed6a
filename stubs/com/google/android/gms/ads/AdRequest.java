// Stand-in for the ad library's request: it carries nothing, as no ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * The device ID is ignored here, whereas the SDK's builder records it so that the device
         * gets test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
