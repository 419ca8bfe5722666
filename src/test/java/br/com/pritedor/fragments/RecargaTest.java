/*
 * Checks that RecargaFragment's button opens a web link in the browser and records one analytics
 * event tagged as a recharge. The fragment is hosted in a bare AppCompatActivity, the started
 * intent is read from the shadow activity and the event from the test analytics stub's list.
 */
package br.com.pritedor.fragments;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import br.com.pritedor.activity.R;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: o botão do RecargaFragment abre a RecargaPay e registra o toque. */
@RunWith(RobolectricTestRunner.class)
public class RecargaTest {

    /**
     * Empties the shared event list so the first entry is the event this test triggers.
     */
    @Before
    public void limparEventos() {
        FirebaseAnalytics.eventos.clear();
    }

    @Test
    public void botaoAbreARecargaPay() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new RecargaFragment()).commitNow();

        host.findViewById(R.id.btnRecarregar).performClick();

        // The click starts an ACTION_VIEW intent whose data is the link URL.
        Intent link = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://recargapay.com.br/r/exemplo001-J7", link.getDataString());
        // The event's CONTENT_TYPE parameter is what marks the tap as a recharge.
        assertEquals("recarga", FirebaseAnalytics.eventos.get(0).parametros.getString(FirebaseAnalytics.Param.CONTENT_TYPE));
    }
}
