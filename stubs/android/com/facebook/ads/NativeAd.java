// Stand-in for the Facebook Audience Network SDK's native ad: never fills, so it has no content.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    /** An ad image; never present, since no ad loads. */
    public static class Image {
    }

    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Reports no fill on the main looper. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NativeAd.this, new AdError("No fill"));
                }
            }
        });
    }

    /** Unregisters the views; nothing is registered. */
    public void t() {
    }

    /** Title. */
    public String f() {
        return null;
    }

    /** Body. */
    public String g() {
        return null;
    }

    /** Call to action. */
    public String h() {
        return null;
    }

    /** Social context. */
    public String i() {
        return null;
    }

    /** Icon. */
    public Image d() {
        return null;
    }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }
}
