// Stand-in for the ad SDK's banner view: an empty frame whose every load reports no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.AdEventListener;
import unnamed.AdRequest;

public class AdView extends FrameLayout implements AdEventListener.Holder {
    private AdEventListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        AdEventListener.postNoFill(this);
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public AdEventListener getAdListener() {
        return listener;
    }
}
