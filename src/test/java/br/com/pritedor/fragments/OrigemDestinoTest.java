/*
 * Checks the route screen's origin and destination fields. Values come from the reported GPS
 * position, from the location picker's search and from the picker's answer. The tests also cover
 * swapping the fields and searching. TelaRotas opens MainActivity on the "Rotas" tab and hands the
 * picker's result back by hand. The starting position is set through
 * LocationServices.definirPosicao and reset after every test. The last test checks that a fragment
 * removed right after being added survives callbacks that arrive late.
 */
package br.com.pritedor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import br.com.pritedor.TestUtil;
import br.com.pritedor.activity.EscolherLocalizacaoActivity;
import br.com.pritedor.activity.OpcoesRotasActivity;
import br.com.pritedor.activity.R;
import br.com.pritedor.stubs.servidor.ServidorSubstituto;

import com.google.android.gms.location.LocationServices;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/** Job 19: origin and destination from the gps, the place search and the map; swap them. */
@RunWith(RobolectricTestRunner.class)
public class OrigemDestinoTest {

    /**
     * Starts the substitute server that answers the place search.
     */
    @BeforeClass
    public static void iniciarServidor() {
        ServidorSubstituto.iniciar();
    }

    @After
    public void voltarPosicao() {
        // Waits for pending requests first, then restores the default position that the other
        // tests expect.
        TestUtil.esperarRede();
        LocationServices.definirPosicao(-20.3155, -40.3128);
    }

    @Test
    public void origemPeloGpsDestinoPelaBuscaEInverte() {
        LocationServices.definirPosicao(-20.3140, -40.3100);
        Fragment rotas = TelaRotas.abrir("Rotas");
        TextView origem = rotas.getView().findViewById(R.id.origem);
        TextView destino = rotas.getView().findViewById(R.id.destino);
        // With permission granted, the origin takes the GPS position and shows as "Seu local" once
        // the location arrives.
        assertTrue(TestUtil.esperar(() -> "Seu local".contentEquals(origem.getText())));

        // O destino vem da busca do seletor de local
        destino.performClick();
        IntentForResult pedido = shadowOf(rotas.getActivity()).getNextStartedActivityForResult();
        // The destination was still empty, so the picker opens with no starting coordinates.
        assertFalse(pedido.intent.hasExtra("latitude"));
        // Robolectric does not launch the requested activity, so the test builds the picker from
        // the same intent.
        EscolherLocalizacaoActivity seletor = Robolectric.buildActivity(EscolherLocalizacaoActivity.class, pedido.intent).setup().get();
        ((EditText) seletor.findViewById(R.id.search)).setText("universidade federal");
        ListView sugestoes = seletor.findViewById(R.id.list);
        // Typing starts the search; exactly one suggestion is expected for this query.
        assertTrue(TestUtil.esperar(() -> sugestoes.getAdapter().getCount() == 1));
        assertEquals("Universidade Federal do Espírito Santo, Campus Goiabeiras\nAv. Fernando Ferrari, 514, Goiabeiras, Vitória - ES",
                ((TextView) sugestoes.getAdapter().getView(0, null, sugestoes)).getText().toString());
        // Choosing the suggestion fills the picker's address field, and btn_definir then closes
        // the picker with its result.
        sugestoes.performItemClick(null, 0, 0);
        TextView escolhido = seletor.findViewById(R.id.enderecoAtual);
        assertTrue(TestUtil.esperar(() -> escolhido.getText().toString().startsWith("Universidade Federal")));
        seletor.findViewById(R.id.btn_definir).performClick();
        assertTrue(seletor.isFinishing());
        // Passes the picker's result code and intent back to the route screen, as the system would
        // on return.
        shadowOf(rotas.getActivity()).receiveResult(pedido.intent, shadowOf(seletor).getResultCode(), shadowOf(seletor).getResultIntent());
        // Only the first line of the suggestion, the place name, ends up in the destination field.
        assertEquals("Universidade Federal do Espírito Santo, Campus Goiabeiras", destino.getText().toString());

        // Inverte e busca: a UFES sai como origem, o gps como destino
        rotas.getView().findViewById(R.id.btn_inverter_origem_destino).performClick();
        // After the swap the GPS label moves to the destination, and the picked place becomes the
        // origin.
        assertEquals("Seu local", destino.getText().toString());
        rotas.getView().findViewById(R.id.btn_buscar).performClick();
        Intent busca = shadowOf(rotas.getActivity()).getNextStartedActivity();
        assertEquals(OpcoesRotasActivity.class.getName(), busca.getComponent().getClassName());
        // The origin coordinates are the picked place's, and the destination latitude is the
        // position set at the start of the test.
        assertEquals(-20.2770, busca.getDoubleExtra("latitudeOrigem", 0), 1e-9);
        assertEquals(-40.3030, busca.getDoubleExtra("longitudeOrigem", 0), 1e-9);
        assertEquals(-20.3140, busca.getDoubleExtra("latitudeDestino", 0), 1e-9);
        assertEquals("Universidade Federal do Espírito Santo, Campus Goiabeiras", busca.getStringExtra("enderecoOrigem"));
    }

    @Test
    public void semLocalizacaoABuscaPedeOrigemEDestino() {
        // Opens without granting location, so the screen has to ask for it.
        Fragment rotas = TelaRotas.abrir("Rotas", false);
        // O usuário nega a localização: a origem fica por escolher
        PermissionsRequest permissao = shadowOf(rotas.getActivity()).getLastRequestedPermission();
        // Answers the screen's own permission request with a denial, using the request code and
        // permissions it asked for.
        rotas.getActivity().onRequestPermissionsResult(permissao.requestCode, permissao.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("", ((TextView) rotas.getView().findViewById(R.id.origem)).getText().toString());
        rotas.getView().findViewById(R.id.btn_buscar).performClick();
        assertEquals("Escolha sua origem", ShadowToast.getTextOfLatestToast());
        // Only the origin is filled, through the picker's answer.
        TelaRotas.escolher(rotas, R.id.origem, -20.3124, -40.2887, "Shopping Vitória");
        // Clears the picker intent that escolher started, so the final check sees only what the
        // search would start.
        shadowOf(rotas.getActivity()).clearNextStartedActivities();
        rotas.getView().findViewById(R.id.btn_buscar).performClick();
        assertEquals("Escolha seu destino", ShadowToast.getTextOfLatestToast());
        // With the destination missing, the search shows a toast and starts no activity.
        assertNull(shadowOf(rotas.getActivity()).getNextStartedActivity());
    }

    /** Fechada antes de a conexão e a localização chegarem, a tela de rotas não recebe mais nada. */
    @Test
    public void fechadaAntesDaLocalizacaoNaoRecebeMais() {
        // Permission is granted so the fragment starts asking for location as soon as it is added.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppCompatActivity tela = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EscolherRotasFragment rotas = new EscolherRotasFragment();
        tela.getSupportFragmentManager().beginTransaction().add(android.R.id.content, rotas).commitNow();
        // Removes the fragment before its asynchronous results can arrive.
        tela.getSupportFragmentManager().beginTransaction().remove(rotas).commitNow();
        // Runs the pending callbacks after removal; they must not crash while the fragment is
        // detached.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rotas.isAdded());
    }
}
