/*
 * Servidor substituto: stands in for the app's lines service (api.transit-data.example/v1,
 * read with Jackson 1). Only the keys the app's line models read are sent.
 */
package br.com.pritedor.stubs.servidor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

class Linhas {

    private final Dados dados;

    Linhas(Dados dados) {
        this.dados = dados;
    }

    /** /{empresa}/... ; partes = os segmentos depois de /v1. */
    Resposta responder(String[] partes, Map<String, String> consulta, long agora) {
        String empresa = partes[0];
        if (!Arrays.asList(Dados.EMPRESAS).contains(empresa) || partes.length < 2)
            return null;
        List<Dados.Linha> linhas = dados.empresas.get(empresa).linhas;
        if (partes[1].equals("atualizacoes") && partes.length == 2)
            return Resposta.json(atualizacoes(linhas, consulta.containsKey("after") ? Long.parseLong(consulta.get("after")) : 0, agora));
        if (partes[1].equals("info") && partes.length == 2)
            return Resposta.json(info(dados.empresas.get(empresa).info));
        if (!partes[1].equals("linhas"))
            return null;
        List<Object> lista = new ArrayList<>();
        if (partes.length == 2) {
            String codigos = consulta.get("codigos");
            for (Dados.Linha l : linhas)
                if (codigos == null || Arrays.asList(codigos.split(",")).contains(l.cod))
                    lista.add(linha(l, true));
            return Resposta.json(lista);
        }
        if (partes.length == 3 && partes[2].equals("resumo")) {
            for (Dados.Linha l : linhas)
                lista.add(linha(l, false));
            return Resposta.json(lista);
        }
        Dados.Linha l = partes.length == 3 ? dados.linha(empresa, partes[2]) : null;
        return l == null ? Resposta.erro(404, "Linha não encontrada.") : Resposta.json(linha(l, true));
    }

    /** data = a última mudança até agora; as linhas criadas e as mudadas depois de "after". */
    private static Map<String, Object> atualizacoes(List<Dados.Linha> linhas, long depois, long agora) {
        long data = 0;
        TreeSet<String> novas = new TreeSet<>(), atualizadas = new TreeSet<>();
        for (Dados.Linha l : linhas) {
            long criada = Dados.carimbo(l.criada), atualizada = Dados.carimbo(l.atualizada);
            for (long c : new long[]{criada, atualizada})
                if (c <= agora)
                    data = Math.max(data, c);
            if (criada > depois && criada <= agora)
                novas.add(l.cod);
            else if (atualizada > depois && atualizada <= agora)
                atualizadas.add(l.cod);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", data);
        m.put("linhasAtualizadas", String.join(",", atualizadas));
        m.put("linhasNovas", String.join(",", novas));
        return m;
    }

    static Map<String, Object> info(Dados.Info i) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", i.id);
        m.put("nome", i.nome);
        m.put("tarifas", i.tarifas);
        m.put("descricao", i.descricao);
        m.put("telefone", i.telefone);
        m.put("email", i.email);
        m.put("site", i.site);
        return m;
    }

    /** O resumo leva só código e nomes; a linha completa, horários, itinerários, observações e datas. */
    private static Map<String, Object> linha(Dados.Linha l, boolean completa) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cod", l.cod);
        m.put("p1_nome", l.p1_nome);
        m.put("p2_nome", l.p2_nome);
        if (!completa)
            return m;
        // Um tipo de dia sem horários vai ausente (null), nunca [] (o app o contaria como disponível).
        for (String sentido : new String[]{"p1", "p2"})
            for (String tipo : Dados.TIPOS_DIA)
                m.put(sentido + "_horarios_" + tipo, Dados.horarios(l, sentido, tipo));
        List<String> ida = l.itinerarios.get("p1"), volta = l.itinerarios.get("p2");
        if (volta == null) {
            volta = new ArrayList<>(ida);
            Collections.reverse(volta);
        }
        m.put("p1_itinerario", ida);
        m.put("p2_itinerario", volta);
        m.put("observacoes", l.observacoes);
        for (String tipo : Dados.TIPOS_DIA)
            if (Dados.horarios(l, "p1", tipo) != null || Dados.horarios(l, "p2", tipo) != null)
                m.put("data_" + tipo, Dados.carimbo(l.atualizada));
        return m;
    }
}
