// Stand-in for the GDT ads SDK (com.qq.e): the view an express ad is drawn in. The stand-in serves
// no ads, so none is ever handed to the app.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final AdData boundData;
    private ADSize adSize;
    private NativeExpressMediaListener mediaListener;

    NativeExpressADView(Context context, AdData boundData) {
        super(context);
        this.boundData = boundData;
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void setAdSize(ADSize adSize) {
        this.adSize = adSize;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}
