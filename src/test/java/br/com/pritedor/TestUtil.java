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
        // Counted in rounds of 50 ms: Robolectric may hold the clocks still.
        for (int volta = 0; ; volta++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicao.getAsBoolean()) {
                return true;
            }
            if (volta >= 200) {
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
