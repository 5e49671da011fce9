/*
 * Stand-in for the ad SDK's ad request, which is not rebuilt here. The test devices matter only to
 * the real ad service, so the builder takes them and keeps nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
