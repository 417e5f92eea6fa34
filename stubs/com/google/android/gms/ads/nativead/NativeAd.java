// Stand-in for Google Mobile Ads' NativeAd (play-services-ads). No ad is ever loaded by the
// stand-in loader (app.backup.NetworkAdLoader), so nothing creates one; only the members the app
// reads are declared.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    /** An image asset of the ad, such as its app icon. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract String getStore();

    public abstract String getAdvertiser();

    public abstract String getPrice();

    /** Releases the ad's resources. */
    public abstract void destroy();
}
