/*
 * Stand-in for Google Play services' ad request (an ad service is not rebuilt here): an empty
 * request that AdView's stand-in ignores.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
