/*
 * Checks JacksonConverter, which turns JSON response bodies into the model classes for the
 * Retrofit API. One test reads a single Linha, another a list built from the generic type of a
 * LinhaAPI callback, and a third feeds broken JSON. Every test goes through the ler helper, which
 * wraps the JSON as UTF-8 bytes and calls fromBody with the target type.
 */
package br.com.pritedor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pritedor.dao.Linha;

import org.junit.Test;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import br.com.pritedor.API.LinhaAPI;
import retrofit.Callback;
import retrofit.converter.ConversionException;
import retrofit.mime.TypedByteArray;

/** A linha como o LinhaAPI a recebe (Jackson 1), chaves desconhecidas ignoradas. */
public class JacksonConverterTest {

    /**
     * Holds schedule lists, itinerary, notes map, a timestamp and keys the test never reads;
     * parsing must not fail on those.
     */
    static final String LINHA = "{\"cod\":\"0500\",\"p1_nome\":\"T. VILA VELHA\",\"p2_nome\":\"T. ITACIBÁ\","
            + "\"p1_horarios_uteis\":[\"07:30\",\"06:00\",\"12:10A\"],\"p2_horarios_sabados\":[\"05:20\"],"
            + "\"p1_itinerario\":[\"T. VILA VELHA\",\"TERCEIRA PONTE\"],\"observacoes\":{\"A\":\"Via Hospital\"},"
            + "\"data_uteis\":1760486400000,\"favorito\":true,\"criada\":\"2024-02-05\"}";

    @Test
    public void leUmaLinhaEIgnoraChaveDesconhecida() throws Exception {
        // The converter returns Object, so the caller casts to the type it asked for.
        Linha linha = (Linha) ler(LINHA, Linha.class);

        assertEquals("0500", linha.getCod());
        assertEquals("T. ITACIBÁ", linha.getP2_nome());
        // as listas vêm pelos nomes das colunas; os textos crus ficam para o setPOJO
        assertEquals(Arrays.asList("07:30", "06:00", "12:10A"), linha.getP1HorariosUteis());
        assertEquals(Collections.singletonList("05:20"), linha.getP2HorariosSabados());
        // A key missing from the JSON leaves its list null.
        assertNull(linha.getP1HorariosSabados());
        assertEquals(Collections.singletonMap("A", "Via Hospital"), linha.getObservacoesMap());
        assertEquals(new Date(1760486400000L), linha.getData_uteis());
        // The raw string field stays null until setPOJO fills it from the list, in the list's
        // toString form.
        assertNull(linha.getP1_horarios_uteis());
        linha.setPOJO();
        assertEquals("[07:30, 06:00, 12:10A]", linha.getP1_horarios_uteis());
    }

    @Test(expected = ConversionException.class)
    public void jsonQuebradoEhErroDeConversao() throws Exception {
        // The JSON is cut off after a key, so reading must fail with ConversionException.
        ler("{\"cod\":", Linha.class);
    }

    @Test
    public void listaDeLinhasPeloTipoDoCallback() throws Exception {
        // o tipo que o Retrofit passa: o do Callback<List<Linha>> de getLinhasCompletas
        Type callback = LinhaAPI.class.getMethod("getLinhasCompletas", String.class, Callback.class)
                .getGenericParameterTypes()[1];
        List<?> linhas = (List<?>) ler("[" + LINHA + ",{\"cod\":\"0501\"}]",
                ((ParameterizedType) callback).getActualTypeArguments()[0]);
        // The second element holds only cod and still converts to a Linha.
        assertEquals("0501", ((Linha) linhas.get(1)).getCod());
    }

    /**
     * Wraps the text as a body with JSON MIME type and UTF-8 bytes, then asks for the given type.
     */
    static Object ler(String json, Type tipo) throws ConversionException {
        return new JacksonConverter().fromBody(new TypedByteArray("application/json",
                json.getBytes(StandardCharsets.UTF_8)), tipo);
    }
}
