package br.com.pritedor.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.pritedor.activity.MainActivity;
import br.com.pritedor.activity.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Shared by the route tests: MainActivity's tabs and the location picker's answer. */
final class TelaRotas {

    private TelaRotas() {
    }

    /** Abre o app com a localização permitida e toca a aba de baixo com o texto; devolve o fragment dela. */
    static Fragment abrir(String aba) {
        return abrir(aba, true);
    }

    static Fragment abrir(String aba, boolean localizacao) {
        if (localizacao) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        comTexto(activity.getWindow().getDecorView(), aba).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    static View comTexto(View v, String texto) {
        if (v instanceof TextView && texto.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View achada = comTexto(((ViewGroup) v).getChildAt(i), texto);
                if (achada != null) return achada;
            }
        }
        return null;
    }

    /** Toca a vista que abre o seletor de local e entrega a resposta dele; devolve o pedido. */
    static Intent escolher(Fragment fragment, int vista, double latitude, double longitude, String endereco) {
        fragment.getView().findViewById(vista).performClick();
        Activity activity = fragment.getActivity();
        IntentForResult pedido = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pedido.intent, Activity.RESULT_OK, new Intent()
                .putExtra("latitude", latitude).putExtra("longitude", longitude).putExtra("endereco", endereco));
        shadowOf(Looper.getMainLooper()).idle();
        return pedido.intent;
    }
}
