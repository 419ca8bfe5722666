/*
 * Tests the Ceturb update check that MainActivity runs when it starts, driven by the last-update
 * time kept in SharedPreferenceUtil. With a stored time, lines that changed on the server and are
 * saved locally are downloaded again, new lines are added and a MaterialDialog summarises both.
 * Without a stored time, only the time is recorded and no dialog is shown. Each test sets up the
 * database and preferences before building the activity, then polls with esperar because the check
 * finishes asynchronously.
 */
package br.com.pritedor.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import br.com.pritedor.TestUtil;
import br.com.pritedor.activity.MainActivity;
import br.com.pritedor.model.Ceturb;
import br.com.pritedor.stubs.servidor.ServidorSubstituto;
import br.com.pritedor.utils.SharedPreferenceUtil;
import br.com.pritedor.utils.UtilDB;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pritedor.dao.Linha;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;

import static br.com.pritedor.TestUtil.esperar;
import static br.com.pritedor.fragments.NovidadesFavoritosTest.favoritar;
import static br.com.pritedor.fragments.NovidadesFavoritosTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 7: a busca de atualizações da Ceturb ao abrir o app e o resumo do que mudou. */
@RunWith(RobolectricTestRunner.class)
public class NovidadesAtualizacaoTest {

    /**
     * The application context shared by the DAO, the database helper and the preference helper in
     * every test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servidor() {
        ServidorSubstituto.iniciar();
    }

    /**
     * Converts an ISO date to epoch milliseconds at local midnight, the unit that setLastUpdate
     * takes and getLastUpdate returns, so the two can be compared directly.
     */
    private static long dia(String data) {
        return LocalDate.parse(data).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * The cast assumes the latest dialog is a MaterialDialog; any other dialog type throws
     * ClassCastException here.
     */
    private static String conteudo(Dialog d) {
        return ((MaterialDialog) d).getContentView().getText().toString();
    }

    @After
    public void esperarRede() {
        TestUtil.esperarRede();
    }

    @Test
    public void linhasMudadasEGuardadasSaoBaixadasENovasEntramComResumo() {
        // 0506 guardada numa versão antiga; a última busca foi em 01/11/2026
        Linha antiga = favoritar(app, new Ceturb(), "0506");
        // The stored name is changed so the later load shows whether the update replaced the saved
        // copy with the server's version.
        antiga.setP1_nome("VERSAO ANTIGA");
        new Ceturb().startDao(app).update(antiga);
        // The database is closed after direct DAO work, before the activity opens it.
        UtilDB.finishDB();
        SharedPreferenceUtil.setLastUpdate(dia("2026-11-01"), app);

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(esperar(() -> ShadowDialog.getLatestDialog() != null));
        Dialog resumo = ShadowDialog.getLatestDialog();
        // Updated lines come first, then a newline, then new lines; 0506 appears only because it
        // was saved as a favourite beforehand.
        assertEquals("Linhas Atualizadas: 0506\nNovas Linhas: 0015", conteudo(resumo));

        assertEquals("T. LARANJEIRAS", new Ceturb().startDao(app).load("0506").getP1_nome());
        assertNotNull(new Ceturb().startDao(app).load("0015"));
        UtilDB.finishDB();
        // The stored time must move past the old value, which shows the check recorded a new one.
        assertTrue(SharedPreferenceUtil.getLastUpdate(app) > dia("2026-11-01"));
        // A página recarregada mostra a favorita atualizada
        assertNotNull(item(activity, "0506"));
    }

    @Test
    public void primeiroAcessoSoGuardaAData() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // With no earlier time the check only has to store one, so the test waits for a positive
        // value and then expects that no dialog was shown.
        assertTrue(esperar(() -> SharedPreferenceUtil.getLastUpdate(app) > 0));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void linhaMudadaQueNaoEstaGuardadaFicaDeFora() {
        SharedPreferenceUtil.setLastUpdate(dia("2026-11-01"), app);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(esperar(() -> ShadowDialog.getLatestDialog() != null));
        // No saved line changed, so the text before the newline is empty and the content starts
        // with "\n" followed by the new lines.
        assertEquals("\nNovas Linhas: 0015", conteudo(ShadowDialog.getLatestDialog()));
        assertTrue(SharedPreferenceUtil.getLastUpdate(app) > dia("2026-11-01"));
    }
}
