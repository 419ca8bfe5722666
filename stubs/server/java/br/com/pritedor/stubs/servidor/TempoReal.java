/*
 * Servidor substituto: stands in for the app's real-time and route services
 * (api.pritedor.example/v1 and /v2, read with Gson). Stops, passages and routes come from the line
 * data (stop sequences with minutes, timetables) and the clock.
 */
package br.com.pritedor.stubs.servidor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TempoReal {

    static final double RAIO_A_PE = 1200;       // metros até um ponto
    static final double METROS_POR_MINUTO = 75;
    static final int MINUTOS_TROCA = 10;

    private final Dados dados;

    TempoReal(Dados dados) {
        this.dados = dados;
    }

    /** partes = os segmentos depois de /v1 ou /v2. */
    Resposta responder(String versao, String[] partes, String corpo, long agora) {
        int n = partes.length;
        if (versao.equals("v1") && n == 1 && partes[0].equals("rotas"))
            return rotas(corpo, agora);
        if (n < 2 || !(partes[0].equals("transcol") || partes[0].equals("pontovitoria")))
            return null;
        String servico = partes[0];
        boolean v2 = versao.equals("v2");
        if (n == 5 && partes[1].equals("pontoOrigem") && partes[3].equals("pontoDestino") && v2 == servico.equals("pontovitoria")) {
            Dados.Ponto o = dados.pontos.get(inteiro(partes[2])), d = dados.pontos.get(inteiro(partes[4]));
            return o == null || d == null ? Resposta.erro(404, "Ponto não encontrado.") : Resposta.json(origemDestino(servico, o, d, agora));
        }
        if (v2 || !partes[1].equals("pontos"))
            return null;
        if (n == 2)
            return Resposta.json(pontos(servico).stream().map(p -> ponto(p, servico)).toArray());
        if (n == 3 && partes[2].equals("total"))
            return Resposta.json(pontos(servico).size());
        // Transcol acha o ponto pelo código, Ponto Vitória pelo número do ponto.
        Dados.Ponto ponto = null;
        for (Dados.Ponto p : pontos(servico))
            if (servico.equals("transcol") ? String.valueOf(p.codigo).equals(partes[2]) : p.numeroPonto.equals(partes[2]))
                ponto = p;
        if (ponto == null)
            return Resposta.erro(404, "Ponto não encontrado.");
        if (servico.equals("transcol") && n == 3)
            return Resposta.json(linhasNoPonto(servico, ponto, null, 1, agora));
        if (servico.equals("transcol") && n == 5 && partes[3].equals("previsoes"))
            return Resposta.json(linhasNoPonto(servico, ponto, partes[4], 3, agora));
        if (servico.equals("pontovitoria") && n == 4 && partes[3].equals("previsoes"))
            return Resposta.json(pontoPrevisoes(ponto, agora));
        if (servico.equals("pontovitoria") && n == 5 && partes[3].equals("previsoes")) {
            List<Dados.Passagem> proximas = proximas(servico, ponto, partes[4], 3, agora);
            return proximas.isEmpty() ? Resposta.erro(404, "Linha não passa neste ponto.") : Resposta.json(previsoes(proximas, ponto, agora));
        }
        return null;
    }

    private static int inteiro(String s) {
        return s.matches("-?\\d+") ? Integer.parseInt(s) : -1;
    }

    /** Os pontos por onde passa alguma linha do serviço, em ordem de código. */
    private List<Dados.Ponto> pontos(String servico) {
        List<Dados.Ponto> lista = new ArrayList<>();
        for (Dados.Ponto p : dados.pontos.values())
            for (Dados.Trecho t : dados.trechos)
                if (t.servico.equals(servico) && t.paradas.contains(p) && !lista.contains(p))
                    lista.add(p);
        lista.sort(Comparator.comparingInt(p -> p.codigo));
        return lista;
    }

    static String idLinha(Dados.Linha l) {
        return String.valueOf(Integer.parseInt(l.cod));
    }

    /** Os próximos ônibus de cada linha (ou só da linha pedida) no ponto, juntando os dois sentidos. */
    private Map<String, List<Dados.Passagem>> porLinha(String servico, Dados.Ponto ponto, String linha, int quantas, long agora) {
        Map<String, List<Dados.Passagem>> mapa = new LinkedHashMap<>();
        for (Dados.Trecho t : dados.trechos)
            if (t.servico.equals(servico) && t.paradas.contains(ponto) && (linha == null || idLinha(t.linha).equals(linha)))
                mapa.computeIfAbsent(idLinha(t.linha), k -> new ArrayList<>()).addAll(Dados.passagens(t, t.paradas.indexOf(ponto), agora, quantas));
        for (List<Dados.Passagem> lista : mapa.values()) {
            lista.sort(Comparator.comparingLong(p -> p.chegada(p.trecho.paradas.indexOf(ponto))));
            lista.subList(Math.min(quantas, lista.size()), lista.size()).clear();
        }
        return mapa;
    }

    private List<Dados.Passagem> proximas(String servico, Dados.Ponto ponto, String linha, int quantas, long agora) {
        List<Dados.Passagem> lista = porLinha(servico, ponto, linha, quantas, agora).get(linha);
        return lista == null ? new ArrayList<>() : lista;
    }

    private List<Map<String, Object>> linhasNoPonto(String servico, Dados.Ponto ponto, String linha, int quantas, long agora) {
        List<Map<String, Object>> lista = new ArrayList<>();
        for (List<Dados.Passagem> ps : porLinha(servico, ponto, linha, quantas, agora).values())
            for (Dados.Passagem p : ps)
                lista.add(previsao(p, ponto, null, agora));
        lista.sort(Comparator.comparingLong(m -> (Long) m.get("previsaoNaOrigemEmMinutos")));
        return lista;
    }

    private List<Map<String, Object>> pontoPrevisoes(Dados.Ponto ponto, long agora) {
        List<Map<String, Object>> lista = new ArrayList<>();
        porLinha("pontovitoria", ponto, null, 3, agora).forEach((id, ps) -> {
            Map<String, Object> linha = new LinkedHashMap<>();
            linha.put("id", id);
            linha.put("descricao", descricao(ps.get(0).trecho));
            linha.put("previsao", texto(minutos(ps.get(0).chegada(ps.get(0).trecho.paradas.indexOf(ponto)), agora)));
            linha.put("tempoViagem", 0);
            lista.add(Map.of("linha", linha, "previsoes", previsoes(ps, ponto, agora)));
        });
        return lista;
    }

    private static Map<String, Object> previsoes(List<Dados.Passagem> ps, Dados.Ponto ponto, long agora) {
        List<Map<String, Object>> lista = new ArrayList<>();
        for (Dados.Passagem p : ps) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("veiculo", veiculo(p));
            m.put("estimativa", p.chegada(p.trecho.paradas.indexOf(ponto)));
            m.put("confiabilidade", p.partida <= agora ? 1 : 0);
            lista.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("horarioAtual", agora);
        m.put("previsoes", lista);
        return m;
    }

    /** Para cada linha do serviço que passa em o e depois em d: o próximo ônibus (o app lista linhas). */
    private List<Map<String, Object>> origemDestino(String servico, Dados.Ponto o, Dados.Ponto d, long agora) {
        List<Map<String, Object>> lista = new ArrayList<>();
        for (Dados.Trecho t : dados.trechos) {
            int i = t.paradas.indexOf(o), j = t.paradas.indexOf(d);
            if (t.servico.equals(servico) && i >= 0 && j > i)
                for (Dados.Passagem p : Dados.passagens(t, i, agora, 1))
                    lista.add(previsao(p, o, d, agora));
        }
        lista.sort(Comparator.comparingLong(m -> (Long) m.get("previsaoNaOrigemEmMinutos")));
        return lista;
    }

    /** Um LinhaPrevisaoTranscol: o ônibus p no ponto de origem (e, havendo, no de destino). */
    private static Map<String, Object> previsao(Dados.Passagem p, Dados.Ponto origem, Dados.Ponto destino, long agora) {
        Dados.Trecho t = p.trecho;
        long naOrigem = p.chegada(t.paradas.indexOf(origem));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("identificadorLinha", idLinha(t.linha));
        m.put("linhaId", Long.parseLong(idLinha(t.linha)));
        if (t.servico.equals("transcol")) {
            String[] nomes = nomes(t);
            m.put("descricaoLinha", nomes[0].split(" VIA ")[0] + " / " + nomes[1].split(" VIA ")[0]);
            m.put("complemento", nomes[0].contains(" VIA ") ? nomes[0].substring(nomes[0].indexOf(" VIA ") + 1)
                    : nomes[1].contains(" VIA ") ? nomes[1].substring(nomes[1].indexOf(" VIA ") + 1) : "");
        } else
            m.put("descricaoLinha", descricao(t));
        m.put("itinerarioId", Long.parseLong(idLinha(t.linha)) * 10 + (t.sentido.equals("p1") ? 1 : 2));
        m.put("horarioDePartida", p.partida);
        m.put("pontoDeOrigemId", (long) origem.codigo);
        m.put("horarioNaOrigem", hora(naOrigem));
        m.put("horarioDaTransmissao", agora);
        m.put("previsaoNaOrigem", texto(minutos(naOrigem, agora)));
        m.put("previsaoNaOrigemEmMinutos", minutos(naOrigem, agora));
        if (destino != null) {
            long noDestino = p.chegada(t.paradas.indexOf(destino));
            m.put("horarioNoDestino", hora(noDestino));
            m.put("previsaoNoDestino", texto(minutos(noDestino, agora)));
            m.put("previsaoNoDestinoEmMinutos", minutos(noDestino, agora));
        }
        // Verde: o ônibus já saiu; cinza: sai na próxima hora; vermelho: mais longe que isso.
        m.put("confiabilidade", p.partida <= agora ? "green" : naOrigem - agora <= 3600000 ? "grey" : "red");
        m.put("acessibilidade", p.veiculo.endsWith("*"));
        m.put("veiculo", veiculo(p));
        return m;
    }

    private static String[] nomes(Dados.Trecho t) {
        return t.sentido.equals("p1") ? new String[]{t.linha.p1_nome, t.linha.p2_nome} : new String[]{t.linha.p2_nome, t.linha.p1_nome};
    }

    /** Descrição Ponto Vitória: "ORIGEM/DESTINO VIA ...". */
    private static String descricao(Dados.Trecho t) {
        String[] nomes = nomes(t);
        return nomes[0] + "/" + nomes[1];
    }

    private static String veiculo(Dados.Passagem p) {
        return p.veiculo.replace("*", "");
    }

    private static long minutos(long instante, long agora) {
        return Math.max(0, (instante - agora) / 60000);
    }

    /** Como o app escreve previsões: "7 min" ou "1h 5m". */
    private static String texto(long minutos) {
        return minutos >= 60 ? minutos / 60 + "h " + minutos % 60 + "m" : minutos + " min";
    }

    private static String hora(long instante) {
        return DateTimeFormatter.ofPattern("HH:mm").format(Instant.ofEpochMilli(instante).atZone(Dados.ZONA));
    }

    private static Map<String, Object> ponto(Dados.Ponto p, String servico) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("codigo", p.codigo);
        m.put("numeroPonto", p.numeroPonto);
        m.put("referencia", p.referencia);
        m.put("endereco", p.endereco);
        m.put("latitude", p.latitude);
        m.put("longitude", p.longitude);
        if (servico.equals("transcol")) {
            m.put("municipio", p.municipio);
            m.put("direcao", p.direcao);
            m.put("terminal", p.terminal);
        }
        return m;
    }

    // ---- POST /rotas ----

    private Resposta rotas(String corpo, long agora) {
        JsonObject od = Resposta.GSON.fromJson(corpo, JsonObject.class);
        double[] origem = posicao(od, "posicaoOrigem"), destino = posicao(od, "posicaoDestino");
        if (origem == null || destino == null)
            return Resposta.erro(400, "Informe a origem e o destino.");
        List<Map<String, Object>> rotas = new ArrayList<>();
        for (String servico : new String[]{"transcol", "pontovitoria"}) {
            Map<String, Object> rota = melhorRota(servico, origem, destino, agora);
            if (rota != null)
                rotas.add(rota);
        }
        rotas.sort(Comparator.comparingDouble(r -> (Double) r.get("custo")));
        rotas.forEach(r -> r.remove("custo"));
        return Resposta.json(rotas);
    }

    private static double[] posicao(JsonObject od, String nome) {
        if (od == null || !od.has(nome) || !od.get(nome).isJsonObject())
            return null;
        JsonObject p = od.getAsJsonObject(nome);
        JsonElement lat = p.has("latitude") ? p.get("latitude") : p.get("lat"), lng = p.has("longitude") ? p.get("longitude") : p.get("lng");
        return lat == null || lng == null ? null : new double[]{lat.getAsDouble(), lng.getAsDouble()};
    }

    /** Os pontos do serviço a pé de um lugar, os mais perto primeiro. */
    private List<Dados.Ponto> perto(String servico, double[] lugar) {
        List<Dados.Ponto> lista = new ArrayList<>();
        for (Dados.Ponto p : pontos(servico))
            if (Dados.distancia(lugar[0], lugar[1], p.latitude, p.longitude) <= RAIO_A_PE)
                lista.add(p);
        lista.sort(Comparator.comparingDouble(p -> Dados.distancia(lugar[0], lugar[1], p.latitude, p.longitude)));
        return lista.subList(0, Math.min(5, lista.size()));
    }

    /** Menor tempo de viagem de a até b numa linha do serviço; -1 quando nenhuma liga os dois. */
    private int viagem(String servico, Dados.Ponto a, Dados.Ponto b) {
        int menor = -1;
        for (Dados.Trecho t : dados.trechos) {
            int i = t.paradas.indexOf(a), j = t.paradas.indexOf(b);
            if (t.servico.equals(servico) && i >= 0 && j > i && (menor < 0 || t.minutos.get(j) - t.minutos.get(i) < menor))
                menor = t.minutos.get(j) - t.minutos.get(i);
        }
        return menor;
    }

    /** Linha direta entre pontos perto da origem e do destino; sem ela, uma troca num ponto comum. */
    private Map<String, Object> melhorRota(String servico, double[] origem, double[] destino, long agora) {
        double melhor = Double.MAX_VALUE;
        Dados.Ponto[] escolha = null;
        for (Dados.Ponto a : perto(servico, origem))
            for (Dados.Ponto b : perto(servico, destino)) {
                int v = viagem(servico, a, b);
                double custo = aPe(origem, a).tempo + v + aPe(destino, b).tempo;
                if (v >= 0 && custo < melhor) {
                    melhor = custo;
                    escolha = new Dados.Ponto[]{a, b};
                }
            }
        if (escolha == null)
            for (Dados.Ponto a : perto(servico, origem))
                for (Dados.Ponto b : perto(servico, destino))
                    for (Dados.Ponto troca : pontos(servico)) {
                        int v1 = viagem(servico, a, troca), v2 = viagem(servico, troca, b);
                        double custo = aPe(origem, a).tempo + v1 + MINUTOS_TROCA + v2 + aPe(destino, b).tempo;
                        if (v1 >= 0 && v2 >= 0 && custo < melhor) {
                            melhor = custo;
                            escolha = new Dados.Ponto[]{a, troca, b};
                        }
                    }
        if (escolha == null)
            return null;
        boolean troca = escolha.length == 3;
        Dados.Ponto fim = escolha[escolha.length - 1];
        Map<String, Object> rota = new LinkedHashMap<>();
        Map<String, Object> empresa = Linhas.info(dados.empresas.get(servico.equals("transcol") ? "ceturb" : "pontovitoria").info);
        // A lista de rotas mostra a tarifa como texto simples, sem o HTML da tela da empresa.
        empresa.put("tarifas", ((String) empresa.get("tarifas")).replace("<br/>", "\n").replaceAll("<[^>]+>", ""));
        rota.put("empresa", empresa);
        rota.put("pontoOrigem", ponto(escolha[0], "transcol"));
        rota.put("pontoDestino1", ponto(escolha[1], "transcol"));
        rota.put("pontoDestino2", troca ? ponto(fim, "transcol") : null);
        rota.put("previsoesOD1", origemDestino(servico, escolha[0], escolha[1], agora));
        rota.put("previsoesOD2", troca ? origemDestino(servico, escolha[1], fim, agora) : null);
        rota.put("comTrocaOnibus", troca);
        rota.put("percursoOrigemAtePonto", aPe(origem, escolha[0]).json());
        rota.put("percursoPontoAteDestino", aPe(new double[]{fim.latitude, fim.longitude}, destino).json());
        rota.put("custo", melhor);
        boolean semOnibus = ((List<?>) rota.get("previsoesOD1")).isEmpty() || troca && ((List<?>) rota.get("previsoesOD2")).isEmpty();
        return semOnibus ? null : rota;
    }

    /** Caminhada em "L" (uma rua e depois a outra) entre um lugar e um ponto. */
    static class Caminhada {
        final double[][] pontos;
        final double distancia;
        final int tempo;

        Caminhada(double[] de, double[] ate) {
            pontos = new double[][]{de, {de[0], ate[1]}, ate};
            distancia = Dados.distancia(de[0], de[1], de[0], ate[1]) + Dados.distancia(de[0], ate[1], ate[0], ate[1]);
            tempo = (int) Math.max(1, Math.round(distancia / METROS_POR_MINUTO));
        }

        Map<String, Object> json() {
            List<Map<String, Double>> lista = new ArrayList<>();
            for (double[] p : pontos)
                lista.add(Map.of("latitude", p[0], "longitude", p[1]));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tempoEmMinutos", tempo);
            m.put("distancia", (double) Math.round(distancia));
            m.put("pontos", lista);
            return m;
        }
    }

    private static Caminhada aPe(double[] lugar, Dados.Ponto p) {
        return new Caminhada(lugar, new double[]{p.latitude, p.longitude});
    }

    private static Caminhada aPe(double[] de, double[] ate) {
        return new Caminhada(de, ate);
    }
}
