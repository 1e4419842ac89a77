/*
 * Stand-in for Google Mobile Ads' ad request, an ad service that no registry here serves. It never
 * fills an ad: a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
