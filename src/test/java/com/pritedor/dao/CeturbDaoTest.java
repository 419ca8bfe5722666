/*
 * Round-trips Linha rows through the ceturbDao SQLite table. A line is parsed from JSON with
 * JacksonConverter, passed through setPOJO, stored with insertOrReplace and read back with load.
 * The database is closed with UtilDB.finishDB between writing and reading, and the DAO is started
 * again. The second test checks that storing the same code again replaces the row, including its
 * favourite flag, which is queried through ceturbDao.Properties.Favorito.
 */
package com.pritedor.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import br.com.pritedor.model.Epoca;
import br.com.pritedor.model.TipoPartida;
import br.com.pritedor.utils.JacksonConverter;
import br.com.pritedor.utils.UtilDB;
import retrofit.mime.TypedByteArray;

/** A linha baixada, gravada e lida de volta do SQLite, como o LinhaService faz. */
@RunWith(RobolectricTestRunner.class)
public class CeturbDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void fechar() {
        // Closes the database after every test, including one that fails midway, so the next test
        // starts with startCeturbDAO again.
        UtilDB.finishDB();
    }

    @Test
    public void horariosVoltamDoBancoComoListas() throws Exception {
        Linha baixada = (Linha) new JacksonConverter().fromBody(new TypedByteArray("application/json", (
                "{\"cod\":\"0500\",\"p1_nome\":\"T. VILA VELHA\",\"p2_nome\":\"T. ITACIBÁ\","
                + "\"p1_horarios_uteis\":[\"07:30\",\"06:00\",\"12:10A\"],\"p2_horarios_sabados\":[\"05:20\"],"
                + "\"p1_itinerario\":[\"T. VILA VELHA\",\"AV. CHAMPAGNAT\"],\"p2_itinerario\":[\"A,B,C\"],"
                + "\"observacoes\":{\"A\":\"Via Hospital\"},\"data_uteis\":1760486400000}").getBytes("UTF-8")), Linha.class);
        baixada.setPOJO();
        baixada.setFavorito(true);
        UtilDB.startCeturbDAO(context).insertOrReplace(baixada);
        // Closing before reading means the load below goes through a newly started DAO.
        UtilDB.finishDB();

        Linha lida = UtilDB.startCeturbDAO(context).load("0500");
        // os textos crus voltam listas, em ordem de texto
        assertEquals(Arrays.asList("06:00", "07:30", "12:10A"), lida.getHorarios(TipoPartida.PARTIDA1, Epoca.DIAS_UTEIS));
        assertEquals(Collections.singletonList("05:20"), lida.getHorarios(TipoPartida.PARTIDA2, Epoca.SABADOS));
        // A list that is absent from the JSON loads as null, not as an empty list.
        assertNull(lida.getHorarios(TipoPartida.PARTIDA1, Epoca.SABADOS));
        // The JSON has horários only for P1 on weekdays and P2 on Saturdays; with them,
        // disponibilidades gives true, true, false, false.
        assertArrayEquals(new boolean[]{true, true, false, false}, lida.disponibilidades());
        // o itinerário na ordem da rota, sem ordenar (os pontos depois do primeiro voltam com o espaço)
        assertEquals(2, lida.getP1Itinerario().size());
        assertEquals("T. VILA VELHA", lida.getP1Itinerario().get(0));
        assertEquals("AV. CHAMPAGNAT", lida.getP1Itinerario().get(1).trim());
        // um itinerário de um item só com vírgulas volta em partes
        assertEquals(Arrays.asList("A", "B", "C"), lida.getP2Itinerario());
        // The observations map keeps its key and text through the round trip.
        assertEquals(Collections.singletonMap("A", "Via Hospital"), lida.getObservacoesMap());
        // data_uteis arrives as epoch milliseconds and loads as the same Date.
        assertEquals(new Date(1760486400000L), lida.getData_uteis());
        assertEquals("T. ITACIBÁ", lida.getP2_nome());
        assertTrue(lida.getFavorito());
    }

    @Test
    public void gravarDeNovoSubstituiEFavoritasSaoConsultadas() {
        ceturbDao dao = UtilDB.startCeturbDAO(context);
        // The fourth argument is the P1 weekday horários as bracketed text, and the last is the
        // favourite flag, as the checks further down show.
        dao.insertOrReplace(new Linha("0500", "A", "B", "[06:00]", null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, true));
        dao.insertOrReplace(new Linha("0501", "C", "D", "[07:00]", null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, false));
        // Only 0500 was stored as a favourite.
        assertEquals(1, dao.queryBuilder().where(ceturbDao.Properties.Favorito.eq(true)).list().size());

        // a linha baixada de novo entra no lugar da gravada
        dao.insertOrReplace(new Linha("0500", "A", "B", "[05:00, 06:00]", null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, false));
        // Reopening makes the count and the loads below go through a new DAO.
        UtilDB.finishDB();
        dao = UtilDB.startCeturbDAO(context);
        // There are two rows, not three, because the second 0500 replaced the first.
        assertEquals(2, dao.count());
        assertEquals(Arrays.asList("05:00", "06:00"), dao.load("0500").getP1HorariosUteis());
        // The replacement's false overwrote the stored favourite, so no favourite lines remain.
        assertFalse(dao.load("0500").getFavorito());
        assertTrue(dao.queryBuilder().where(ceturbDao.Properties.Favorito.eq(true)).list().isEmpty());
    }
}
