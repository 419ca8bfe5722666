/*
 * Checks the online recharge list in WalletFragment. The Robolectric package manager is given one
 * installed package with a MAIN/LAUNCHER activity, the fragment is added to a bare activity, and
 * rows of rv_online_recharge are clicked by their description text. The row for the installed app
 * starts that launcher activity and records no analytics event. The row whose app is not installed
 * starts an ACTION_VIEW intent for a store link and records one event with ITEM_ID recarga_online.
 */
package br.com.pritedor.wallet.presentation.wallet;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.pritedor.activity.R;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: cada recarga da lista abre o app dela quando instalado, senão o link dela. */
@RunWith(RobolectricTestRunner.class)
public class RecargaOnlineTest {

    @Before
    public void limparEventos() {
        FirebaseAnalytics.eventos.clear();
    }

    /**
     * Only the children the list has laid out are searched, and only the first row with that text
     * is clicked; if none matches, the test fails naming the missing text.
     */
    private static void tocar(ViewGroup lista, String texto) {
        for (int i = 0; i < lista.getChildCount(); i++)
            if (((TextView) lista.getChildAt(i).findViewById(R.id.tv_description)).getText().toString().equals(texto)) {
                lista.getChildAt(i).performClick();
                return;
            }
        throw new AssertionError("sem a linha " + texto);
    }

    @Test
    public void abreOAppInstaladoOuOLink() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // O PicPay está instalado, com a sua tela de entrada.
        ShadowPackageManager pm = shadowOf(host.getPackageManager());
        // Both the package and an activity with MAIN and LAUNCHER filters are registered, so a
        // launch intent for com.picpay can resolve to com.picpay.Inicio.
        PackageInfo picpay = new PackageInfo();
        picpay.packageName = "com.picpay";
        pm.installPackage(picpay);
        ComponentName entrada = new ComponentName("com.picpay", "com.picpay.Inicio");
        pm.addActivityIfNotPresent(entrada);
        IntentFilter filtro = new IntentFilter(Intent.ACTION_MAIN);
        filtro.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(entrada, filtro);

        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WalletFragment()).commitNow();
        // Idling lets the list bind and lay out its rows before they are counted.
        shadowOf(host.getMainLooper()).idle();
        ViewGroup lista = host.findViewById(R.id.rv_online_recharge);
        assertEquals(5, lista.getChildCount());

        tocar(lista, "Recarregue com sua conta PicPay.");
        assertEquals(entrada, shadowOf(host).getNextStartedActivity().getComponent());
        // Opening an installed app records no analytics event.
        assertEquals(0, FirebaseAnalytics.eventos.size());

        tocar(lista, "Recarregue com o app da GVBus!");
        // getNextStartedActivity takes started intents in order, and the earlier call already took
        // the first one, so this is the one started by the second row.
        Intent link = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.gvbus.app", link.getDataString());
        assertEquals("recarga_online", FirebaseAnalytics.eventos.get(0).parametros.getString(FirebaseAnalytics.Param.ITEM_ID));
    }
}
