// Stand-in for the AppLovin ad SDK (stubs/): a plain blank banner view; loadAd() reports a loaded
// ad to its listener at once, with no network call.
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {

    private MaxAdViewAdListener listener;

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(new MaxAd() {
            });
        }
    }

    /**
     * Empty here, whereas the AppLovin SDK's version starts the banner's periodic reloads.
     */
    public void startAutoRefresh() {
    }
}
