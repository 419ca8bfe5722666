/*
 * Robolectric tests of the location picker. They cover opening at given coordinates or at the
 * device position, picking a point on the map, the search box and the position button. Each test
 * reads the chosen point back from the result intent. The tests drive the map through
 * GoogleMap.ultimoMapa and clicar and set the device position through
 * LocationServices.definirPosicao. The main looper is idled after setup and after position changes
 * so that posted updates land before the asserts.
 */
package br.com.pritedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.pritedor.TestUtil;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 19, the location picker: where it opens, the pick on the map, the device position. */
@RunWith(RobolectricTestRunner.class)
public class EscolherLocalizacaoTest {

    /**
     * Restores the position after every test, because the value set through the static
     * definirPosicao carries over to later tests.
     */
    @After
    public void voltarPosicao() {
        LocationServices.definirPosicao(-20.3155, -40.3128);
    }

    @Test
    public void abreNasCoordenadasDadasEEscolheNoMapa() {
        Intent pedido = new Intent(RuntimeEnvironment.getApplication(), EscolherLocalizacaoActivity.class)
                .putExtra("latitude", -20.3124).putExtra("longitude", -40.2887);
        EscolherLocalizacaoActivity seletor = Robolectric.buildActivity(EscolherLocalizacaoActivity.class, pedido).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap mapa = GoogleMap.ultimoMapa();
        assertEquals(new LatLng(-20.3124, -40.2887), mapa.getAlvoCamera());
        assertEquals(1, mapa.getMarcadores().size());
        TextView endereco = seletor.findViewById(R.id.enderecoAtual);
        // The label uses five decimal places, so -20.3124 is shown as -20.31240.
        assertEquals("Ponto no mapa (-20.31240, -40.28870)", endereco.getText().toString());

        mapa.clicar(new LatLng(-20.3050, -40.2860));
        assertEquals("Ponto no mapa (-20.30500, -40.28600)", endereco.getText().toString());
        // Still one marker: a click moves the pick instead of adding a second marker.
        assertEquals(1, mapa.getMarcadores().size());
        assertEquals(new LatLng(-20.3050, -40.2860), mapa.getMarcadores().get(0).getPosition());
        seletor.findViewById(R.id.btn_definir).performClick();
        Intent resultado = shadowOf(seletor).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(seletor).getResultCode());
        // Doubles are compared with a 1e-9 tolerance; the 0 is only the default for a missing
        // extra.
        assertEquals(-20.3050, resultado.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(-40.2860, resultado.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals("Ponto no mapa (-20.30500, -40.28600)", resultado.getStringExtra("endereco"));
    }

    @Test
    public void semCoordenadasAbreNaPosicaoDoAparelho() {
        // Granted so that the picker may read the position set on the next line.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationServices.definirPosicao(-20.3390, -40.2818);
        // There are no coordinate extras, so the picker opens at the device position and labels it
        // as the user's place.
        EscolherLocalizacaoActivity seletor = Robolectric.buildActivity(EscolherLocalizacaoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView endereco = seletor.findViewById(R.id.enderecoAtual);
        assertEquals("Seu local", endereco.getText().toString());
        assertEquals(new LatLng(-20.3390, -40.2818), GoogleMap.ultimoMapa().getAlvoCamera());

        // Uma busca apagada some; o botão de posição volta ao aparelho, que andou
        EditText busca = seletor.findViewById(R.id.search);
        busca.setText("terminal");
        // The search answer arrives asynchronously, so the test polls until the list holds five
        // entries.
        assertTrue(TestUtil.esperar(() -> ((ListView) seletor.findViewById(R.id.list)).getAdapter().getCount() == 5));
        seletor.findViewById(R.id.btn_apagar).performClick();
        assertEquals("", busca.getText().toString());
        assertEquals(View.GONE, seletor.findViewById(R.id.list).getVisibility());
        // A map pick replaces the device-position label.
        GoogleMap.ultimoMapa().clicar(new LatLng(-20.30, -40.29));
        // Moving the device after the pick leaves the label on the picked point; only the position
        // button goes back to the device.
        LocationServices.definirPosicao(-20.3540, -40.2875);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ponto no mapa (-20.30000, -40.29000)", endereco.getText().toString());
        // The position button uses the newest position, -20.3540, not the one from opening,
        // -20.3390.
        seletor.findViewById(R.id.ic_localizacao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Seu local", endereco.getText().toString());
        seletor.findViewById(R.id.btn_definir).performClick();
        assertEquals(-20.3540, shadowOf(seletor).getResultIntent().getDoubleExtra("latitude", 0), 1e-9);
    }
}
