// Stand-in for Google Mobile Ads' banner view. No ad network is reached: the view keeps its unit
// id, size and last request and shows only its background.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import b.d.b.a.a.e_2;
import b.d.b.a.a.f;

public class AdView extends View {
    public String adUnitId;
    public f adSize;
    public e_2 lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike AdView, which throws, a second set is accepted.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(f adSize) {
        this.adSize = adSize;
    }

    /** Load: with no ad network, the request is only kept. */
    public void a(e_2 request) {
        this.lastRequest = request;
    }
}
