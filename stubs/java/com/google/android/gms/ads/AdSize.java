// Stand-in for Google Play services ads: a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int largura;
    private final int altura;

    public AdSize(int largura, int altura) {
        this.largura = largura;
        this.altura = altura;
    }

    // A faixa adaptável do substituto tem sempre 50 dp de altura.
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int largura) {
        return new AdSize(largura, 50);
    }

    public int getWidth() {
        return largura;
    }

    public int getHeight() {
        return altura;
    }
}
