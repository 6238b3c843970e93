// Stand-in for Google Mobile Ads, which no registry serves here: no ad is ever requested or shown.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
