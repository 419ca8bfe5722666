/*
 * Servidor substituto: stands in for the app's remote services. Reads the data files of
 * stubs/server/dados and works out from them and the clock the timetables and the buses' passages.
 */
package br.com.pritedor.stubs.servidor;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Dados {

    static final Path PASTA = Paths.get("stubs/server/dados");
    static final String[] EMPRESAS = {"ceturb", "sanremo", "alvorada", "planeta"};
    static final String[] TIPOS_DIA = {"uteis", "sabados", "domingos", "atipicos"};
    static final ZoneId ZONA = ZoneId.systemDefault();

    static class Info { int id; String nome, tarifas, descricao, telefone, email, site; }

    static class Linha {
        String cod, p1_nome, p2_nome, criada, atualizada, frota;
        Map<String, String> horarios, observacoes, paradas;
        Map<String, List<String>> itinerarios;
    }

    static class Empresa { Info info; List<Linha> linhas; }

    static class Ponto {
        int codigo, direcao;
        String numeroPonto, referencia, endereco, municipio;
        double latitude, longitude;
        boolean terminal;
    }

    // Um sentido de uma linha com tempo real: paradas em ordem e minutos desde a partida.
    static class Trecho {
        String servico, sentido;
        Linha linha;
        List<Ponto> paradas = new ArrayList<>();
        List<Integer> minutos = new ArrayList<>();
    }

    // Um ônibus do trecho: a partida do primeiro ponto e o veículo.
    static class Passagem {
        Trecho trecho;
        long partida;
        String veiculo;

        long chegada(int indice) {
            return partida + trecho.minutos.get(indice) * 60000L;
        }
    }

    final Map<String, Empresa> empresas = new LinkedHashMap<>();
    final Map<Integer, Ponto> pontos = new LinkedHashMap<>();
    final List<Trecho> trechos = new ArrayList<>();
    final List<String[]> cartoes, usuarios, noticias, paginas;

    Dados() {
        Gson gson = new Gson();
        for (String nome : new String[]{"ceturb", "sanremo", "alvorada", "planeta", "pontovitoria"})
            empresas.put(nome, gson.fromJson(ler(nome + ".json"), Empresa.class));
        for (String[] c : tabela("pontos.tsv")) {
            Ponto p = new Ponto();
            p.codigo = Integer.parseInt(c[0]);
            p.numeroPonto = c[1];
            p.referencia = c[2];
            p.endereco = c[3];
            p.latitude = Double.parseDouble(c[4]);
            p.longitude = Double.parseDouble(c[5]);
            p.municipio = c[6];
            p.direcao = Integer.parseInt(c[7]);
            p.terminal = c[8].equals("1");
            pontos.put(p.codigo, p);
        }
        montarTrechos("transcol", empresas.get("ceturb"));
        montarTrechos("pontovitoria", empresas.get("pontovitoria"));
        cartoes = tabela("cartoes.tsv");
        usuarios = tabela("usuarios.tsv");
        noticias = tabela("noticias.tsv");
        paginas = tabela("paginas.tsv");
    }

    private void montarTrechos(String servico, Empresa empresa) {
        for (Linha l : empresa.linhas) {
            if (l.paradas == null)
                continue;
            String[] ida = l.paradas.get("p1").trim().split("\\s+");
            for (String sentido : new String[]{"p1", "p2"}) {
                Trecho t = new Trecho();
                t.servico = servico;
                t.sentido = sentido;
                t.linha = l;
                String volta = l.paradas.get("p2");
                String[] itens = sentido.equals("p1") || volta == null ? ida : volta.trim().split("\\s+");
                int total = Integer.parseInt(ida[ida.length - 1].split(":")[1]);
                for (int i = 0; i < itens.length; i++) {
                    // Sem p2 o sentido de volta percorre a ida ao contrário.
                    boolean inverso = sentido.equals("p2") && volta == null;
                    String[] par = itens[inverso ? itens.length - 1 - i : i].split(":");
                    t.paradas.add(pontos.get(Integer.parseInt(par[0])));
                    int min = Integer.parseInt(par[1]);
                    t.minutos.add(inverso ? total - min : min);
                }
                trechos.add(t);
            }
        }
    }

    private static String ler(String arquivo) {
        try {
            return new String(Files.readAllBytes(PASTA.resolve(arquivo)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<String[]> tabela(String arquivo) {
        List<String[]> linhas = new ArrayList<>();
        for (String s : ler(arquivo).split("\n"))
            if (!s.isBlank() && !s.startsWith("#"))
                linhas.add(s.split("\t"));
        return linhas;
    }

    Linha linha(String empresa, String cod) {
        for (Linha l : empresas.get(empresa).linhas)
            if (l.cod.equals(cod))
                return l;
        return null;
    }

    /** Horários de um sentido num tipo de dia, com as faixas "HH:MM-HH:MM/N" abertas; null quando não há. */
    static List<String> horarios(Linha l, String sentido, String tipoDia) {
        String spec = l.horarios.get(sentido + "_" + tipoDia);
        if (spec == null || spec.isBlank())
            return null;
        List<String> lista = new ArrayList<>();
        for (String item : spec.trim().split("\\s+")) {
            if (item.matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d/\\d+")) {
                int fim = minutosDoDia(item.substring(6, 11)), passo = Integer.parseInt(item.substring(12));
                for (int m = minutosDoDia(item.substring(0, 5)); m <= fim; m += passo)
                    lista.add(String.format("%02d:%02d", m / 60, m % 60));
            } else
                lista.add(item);
        }
        Collections.sort(lista);
        return lista;
    }

    static int minutosDoDia(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    /** O tipo de dia que o app usa para uma data: domingo, sábado ou dia útil. */
    static String tipoDoDia(LocalDate dia) {
        return dia.getDayOfWeek() == DayOfWeek.SUNDAY ? "domingos" : dia.getDayOfWeek() == DayOfWeek.SATURDAY ? "sabados" : "uteis";
    }

    static long carimbo(String data) {
        return LocalDate.parse(data).atStartOfDay(ZONA).toInstant().toEpochMilli();
    }

    /**
     * Os próximos ônibus do trecho que chegam ao ponto de índice dado a partir de agora, pelo quadro
     * de horários de cada dia (de ontem a uma semana adiante). Partidas antes das 03:00 são da
     * madrugada seguinte.
     */
    static List<Passagem> passagens(Trecho t, int indice, long agora, int quantas) {
        List<Passagem> lista = new ArrayList<>();
        String[] frota = t.linha.frota.split("\\s+");
        LocalDate hoje = Instant.ofEpochMilli(agora).atZone(ZONA).toLocalDate();
        for (int d = -1; d <= 7; d++) {
            LocalDate dia = hoje.plusDays(d);
            List<String> hs = horarios(t.linha, t.sentido, tipoDoDia(dia));
            if (hs == null)
                continue;
            for (int i = 0; i < hs.size(); i++) {
                LocalTime hora = LocalTime.parse(hs.get(i).substring(0, 5));
                Passagem p = new Passagem();
                p.trecho = t;
                p.partida = dia.plusDays(hora.getHour() < 3 ? 1 : 0).atTime(hora).atZone(ZONA).toInstant().toEpochMilli();
                p.veiculo = frota[(i + (t.sentido.equals("p2") ? 1 : 0)) % frota.length];
                if (p.chegada(indice) >= agora)
                    lista.add(p);
            }
        }
        lista.sort(Comparator.comparingLong(p -> p.chegada(indice)));
        return lista.subList(0, Math.min(quantas, lista.size()));
    }

    /** Distância em metros entre duas coordenadas. */
    static double distancia(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
