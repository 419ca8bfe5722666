package br.com.pritedor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Shared by the tests: Retrofit 1 hands its answers to the main looper. */
public final class TestUtil {

    private TestUtil() {
    }

    /** Idles the main looper until the condition holds, at most 10 s; returns whether it held. */
    public static boolean esperar(BooleanSupplier condicao) {
        long fim = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicao.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > fim) {
                return false;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }
}
