// Stand-in for Google Play services places: a small working replacement of the place server. It answers
// autocomplete and look-up by id from lugares.tsv (a class-path resource in this package): places of
// Greater Vitória with approximate addresses and coordinates.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class GeoDataApi {
    private static final int MAXIMO_SUGESTOES = 5;
    private static List<Place> lugares;

    GeoDataApi() {
    }

    /**
     * Lugares dentro dos limites cujo nome ou endereço contém cada palavra da consulta, sem
     * distinguir maiúsculas nem acentos; em ordem de nome, no máximo cinco.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            GoogleApiClient client, String consulta, LatLngBounds limites, AutocompleteFilter filtro) {
        String[] palavras = normalizar(consulta).trim().split("\\s+");
        List<Place> achados = new ArrayList<>();
        for (Place lugar : lugares()) {
            if (limites != null && !limites.contains(lugar.getLatLng())) continue;
            String texto = normalizar(lugar.getName() + " " + lugar.getAddress());
            boolean todas = true;
            for (String palavra : palavras) {
                if (!texto.contains(palavra)) {
                    todas = false;
                    break;
                }
            }
            if (todas) achados.add(lugar);
        }
        Collections.sort(achados, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return normalizar(a.getName()).compareTo(normalizar(b.getName()));
            }
        });
        List<AutocompletePrediction> previsoes = new ArrayList<>();
        for (Place lugar : achados.subList(0, Math.min(MAXIMO_SUGESTOES, achados.size()))) {
            previsoes.add(new AutocompletePrediction(lugar));
        }
        return new PendingResult<>(new AutocompletePredictionBuffer(new Status(0, "OK"), previsoes));
    }

    /** Os lugares dos ids pedidos; sem sucesso se algum id não existe. */
    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... ids) {
        List<Place> achados = new ArrayList<>();
        for (String id : ids) {
            for (Place lugar : lugares()) {
                if (lugar.getId().equals(id)) achados.add(lugar);
            }
        }
        Status status = achados.size() == ids.length ? new Status(0, "OK") : new Status(9011, "NOT_FOUND");
        return new PendingResult<>(new PlaceBuffer(status, achados));
    }

    private static String normalizar(CharSequence texto) {
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    // Colunas: id, nome, endereço, latitude, longitude; linhas com # são comentários.
    private static synchronized List<Place> lugares() {
        if (lugares == null) {
            List<Place> lidos = new ArrayList<>();
            try (BufferedReader leitor = new BufferedReader(new InputStreamReader(
                    GeoDataApi.class.getResourceAsStream("lugares.tsv"), StandardCharsets.UTF_8))) {
                String linha;
                while ((linha = leitor.readLine()) != null) {
                    if (linha.isEmpty() || linha.startsWith("#")) continue;
                    String[] colunas = linha.split("\t");
                    lidos.add(new Place(colunas[0], colunas[1], colunas[2],
                            new LatLng(Double.parseDouble(colunas[3]), Double.parseDouble(colunas[4]))));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            lugares = lidos;
        }
        return lugares;
    }
}
