/*
 * Opens the traffic tab through TelaRotas, takes the GoogleMap from the fragment and checks the
 * traffic layer, camera target, zoom, map type and compass. The server from ServidorSubstituto is
 * started once for the class, and TestUtil.esperarRede runs after each test.
 */
package br.com.pritedor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.pritedor.TestUtil;
import br.com.pritedor.stubs.servidor.ServidorSubstituto;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 24: the traffic map opens centred on Vitória, with traffic and compass on. */
@RunWith(RobolectricTestRunner.class)
public class MapaTransitoTest {

    @BeforeClass
    public static void iniciarServidor() {
        ServidorSubstituto.iniciar();
    }

    @After
    public void esperarRede() {
        TestUtil.esperarRede();
    }

    @Test
    public void abreCentradoComTransito() {
        MapaFragment mapaFragment = (MapaFragment) TelaRotas.abrir("Trânsito");
        GoogleMap mapa = ((SupportMapFragment) mapaFragment).getMapa();
        // Traffic is checked through TestUtil.esperar instead of being read once, so the test also
        // passes when the layer is switched on some time after the tab opens.
        assertTrue(TestUtil.esperar(mapa::isTrafficEnabled));
        assertEquals(new LatLng(-20.32113, -40.30094), mapa.getAlvoCamera());
        // A delta of 0 makes this an exact float comparison, so any zoom other than 13 fails.
        assertEquals(13, mapa.getZoomCamera(), 0);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, mapa.getMapType());
        assertTrue(mapa.getUiSettings().isCompassEnabled());
    }
}
