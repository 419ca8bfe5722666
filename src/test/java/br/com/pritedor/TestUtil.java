package br.com.pritedor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import br.com.pritedor.stubs.telefone.Telefone;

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

    /**
     * Idles the main looper until the app's network has stopped (the phone's own test of it), twice
     * in a row, so that no answer of a test arrives in the next one's setup.
     */
    public static boolean esperarRede() {
        int[] paradas = {0};
        return esperar(() -> (Telefone.ocupado() ? (paradas[0] = 0) : ++paradas[0]) >= 2);
    }
}
