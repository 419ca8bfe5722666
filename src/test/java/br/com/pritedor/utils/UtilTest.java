package br.com.pritedor.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** O horário mais próximo de agora (horários da linha, home e HorarioActivity). */
public class UtilTest {

    private TimeZone fusoOriginal;

    /** Um fuso em que agora são 12:30:00 (o método lê o relógio do JVM): um minuto para o teste. */
    @Before
    public void agoraMeioDiaEMeia() {
        fusoOriginal = TimeZone.getDefault();
        long doDia = System.currentTimeMillis() % 86_400_000L;
        TimeZone.setDefault(new SimpleTimeZone((int) ((12 * 60 + 30) * 60_000L - doDia), "teste"));
    }

    @After
    public void voltarFuso() {
        TimeZone.setDefault(fusoOriginal);
    }

    @Test
    public void indiceDoUltimoHorarioQueJaPassou() {
        // na mesma hora decidem os minutos: 12:30 ainda não passou
        assertEquals(1, indice("06:00", "12:10", "12:30", "12:45", "18:00"));
        assertEquals(1, indice("06:00", "11:50", "13:00"));
        // letras de observação depois de HH:MM não contam
        assertEquals(0, indice("12:10A", "12:40B"));
        // todos já passaram, ou nenhum ainda: o último (o de ontem à noite)
        assertEquals(2, indice("05:00", "06:00", "07:00"));
        assertEquals(2, indice("13:00", "14:00", "15:00"));
    }

    @Test
    public void listaVaziaOuHoraIlegivel() {
        assertEquals(-1, Util.getIndexAproximateHour(null));
        assertEquals(-1, Util.getIndexAproximateHour(Collections.emptyList()));
        assertEquals(0, indice("06:00", "07:00", "xx:10"));
    }

    private static int indice(String... horarios) {
        return Util.getIndexAproximateHour(Arrays.asList(horarios));
    }
}
