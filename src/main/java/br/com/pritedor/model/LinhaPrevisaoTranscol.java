/*
 * Gson-mapped prediction for one line run. Every field carries @Expose, so a Gson built to exclude
 * fields without that annotation still reads and writes all of them. Most values come in pairs: a
 * String text form and a long numeric form, such as previsaoNaOrigem and
 * previsaoNaOrigemEmMinutos. Nothing here keeps each pair consistent; they are set independently.
 * compareTo sorts by previsaoNaOrigemEmMinutos only, smallest first, and toString gives a short
 * bracketed label for logs.
 */
package br.com.pritedor.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class LinhaPrevisaoTranscol implements Comparable<LinhaPrevisaoTranscol>, Serializable {

    //numero da linha

    @Expose private String identificadorLinha;
    @Expose private String complemento;
    @Expose private String bandeira;
    /**
     * When a key is missing from the JSON, long and boolean fields stay 0 or false while String
     * fields stay null.
     */
    @Expose private long linhaId;
    @Expose private long itinerarioId;
    /**
     * Numeric form held as a long, while horarioNaOrigem holds the String form.
     */
    @Expose private long horarioDePartida;
    /**
     * Kept as a String here, whereas Previsao stores its confiabilidade as an int.
     */
    @Expose private String confiabilidade;
    //nome da linha
    @Expose private String descricaoLinha;


    @Expose private long pontoDeOrigemId;
    @Expose private String horarioNaOrigem;
    @Expose private long horarioDaTransmissao;
    /**
     * Text form only; compareTo reads the numeric previsaoNaOrigemEmMinutos instead.
     */
    @Expose private String previsaoNaOrigem;
    /**
     * The only sort key for compareTo, so a value of 3 orders before 12.
     */
    @Expose private long previsaoNaOrigemEmMinutos;
    @Expose private String horarioNoDestino;
    @Expose private String previsaoNoDestino;

    /**
     * A primitive, so absence in the payload reads as false, not unknown.
     */
    @Expose private boolean acessibilidade;

    /**
     * Destination counterpart of previsaoNaOrigemEmMinutos, unused in ordering.
     */
    @Expose private long previsaoNoDestinoEmMinutos;

    @Expose private String veiculo;


    public String getVeiculo() {
        return veiculo;
    }

    public void setVeiculo(String veiculo) {
        this.veiculo = veiculo;
    }

    public boolean isAcessibilidade() {
        return acessibilidade;
    }

    public void setAcessibilidade(boolean acessibilidade) {
        this.acessibilidade = acessibilidade;
    }

    public long getItinerarioId() {
        return itinerarioId;
    }

    public void setItinerarioId(long itinerarioId) {
        this.itinerarioId = itinerarioId;
    }

    public long getHorarioDePartida() {
        return horarioDePartida;
    }

    public void setHorarioDePartida(long horarioDePartida) {
        this.horarioDePartida = horarioDePartida;
    }

    public String getHorarioNaOrigem() {
        return horarioNaOrigem;
    }

    public void setHorarioNaOrigem(String horarioNaOrigem) {
        this.horarioNaOrigem = horarioNaOrigem;
    }

    public long getHorarioDaTransmissao() {
        return horarioDaTransmissao;
    }

    public void setHorarioDaTransmissao(long horarioDaTransmissao) {
        this.horarioDaTransmissao = horarioDaTransmissao;
    }

    public long getPontoDeOrigemId() {
        return pontoDeOrigemId;
    }

    public void setPontoDeOrigemId(long pontoDeOrigemId) {
        this.pontoDeOrigemId = pontoDeOrigemId;
    }

    public String getBandeira() {
        return bandeira;
    }

    public void setBandeira(String bandeira) {
        this.bandeira = bandeira;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getDescricaoLinha() {
        return descricaoLinha;
    }

    public void setDescricaoLinha(String descricaoLinha) {
        this.descricaoLinha = descricaoLinha;
    }

    public String getIdentificadorLinha() {
        return identificadorLinha;
    }

    public void setIdentificadorLinha(String identificadorLinha) {
        this.identificadorLinha = identificadorLinha;
    }

    public long getLinhaId() {
        return linhaId;
    }

    public void setLinhaId(long linhaId) {
        this.linhaId = linhaId;
    }

    public String getPrevisaoNaOrigem() {
        return previsaoNaOrigem;
    }

    public void setPrevisaoNaOrigem(String previsaoNaOrigem) {
        this.previsaoNaOrigem = previsaoNaOrigem;
    }

    public long getPrevisaoNaOrigemEmMinutos() {
        return previsaoNaOrigemEmMinutos;
    }

    public void setPrevisaoNaOrigemEmMinutos(long previsaoNaOrigemEmMinutos) {
        this.previsaoNaOrigemEmMinutos = previsaoNaOrigemEmMinutos;
    }

    public String getHorarioNoDestino() {
        return horarioNoDestino;
    }

    public void setHorarioNoDestino(String horarioNoDestino) {
        this.horarioNoDestino = horarioNoDestino;
    }

    public String getPrevisaoNoDestino() {
        return previsaoNoDestino;
    }

    public void setPrevisaoNoDestino(String previsaoNoDestino) {
        this.previsaoNoDestino = previsaoNoDestino;
    }

    public long getPrevisaoNoDestinoEmMinutos() {
        return previsaoNoDestinoEmMinutos;
    }

    public void setPrevisaoNoDestinoEmMinutos(long previsaoNoDestinoEmMinutos) {
        this.previsaoNoDestinoEmMinutos = previsaoNoDestinoEmMinutos;
    }

    public String getConfiabilidade() {
        return confiabilidade;
    }

    public void setConfiabilidade(String confiabilidade) {
        this.confiabilidade = confiabilidade;
    }

    @Override
    public String toString() {
        // Example: identificadorLinha "500", bandeira "X" and horarioNaOrigem "10:30" give
        // [500-X-10:30]; null fields print as "null".
        return "["+identificadorLinha+"-"+bandeira+"-"+horarioNaOrigem+"]";
    }

    @Override
    public int compareTo(LinhaPrevisaoTranscol linhaPrevisaoTranscol) {
        // Long.compare avoids the overflow that subtracting two longs and casting to int could
        // cause. With ascending order, Collections.sort puts the smallest minutes first, and two
        // entries with equal minutes tie at 0.
        return Long.compare(this.getPrevisaoNaOrigemEmMinutos(), linhaPrevisaoTranscol.getPrevisaoNaOrigemEmMinutos());
    }
}
