// Stand-in for the Google Mobile Ads request, an ad service that is not served here: it holds
// nothing and asks for no ad.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
