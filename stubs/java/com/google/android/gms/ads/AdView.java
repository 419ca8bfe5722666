// Stand-in for Google Play services ads: the banner, a plain placeholder view saying "Anúncio". loadAd always
// succeeds: the listener's onAdLoaded runs on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String idBloco;
    private AdListener ouvinte;
    private OnPaidEventListener ouvintePagamento;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
        setText("Anúncio");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
    }

    /**
     * Only sets a minimum height and can be called again; the Google Mobile Ads AdView keeps the
     * size and throws if it is set a second time.
     */
    public void setAdSize(AdSize tamanho) {
        setMinHeight((int) (tamanho.getHeight() * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String idBloco) {
        this.idBloco = idBloco;
    }

    public void setAdListener(AdListener ouvinte) {
        this.ouvinte = ouvinte;
    }

    public void setOnPaidEventListener(OnPaidEventListener ouvinte) {
        ouvintePagamento = ouvinte;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                responseInfo = new ResponseInfo("substituto");
                if (ouvinte != null) ouvinte.onAdLoaded();
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        ouvinte = null;
        ouvintePagamento = null;
    }
}
