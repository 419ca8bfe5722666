/*
 * Carries one company's name, fares, description and contacts as a serializable bean with a
 * no-argument constructor and a getter and setter for each of its seven fields. ignoreUnknown lets
 * JSON with extra keys deserialize.
 */
package br.com.pritedor.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Company info. Read by Jackson (LinhaAPI, through the setters) and by Gson (inside Rota, through
 * the fields). id 1 is Transcol and id 3 Ponto Vitória.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class InfoEmpresa implements Serializable {

    /**
     * Stays 0 when the JSON has no id, which matches neither company id.
     */
    private int id;
    private String nome;
    private String tarifas;
    private String descricao;
    private String telefone;
    private String email;
    private String site;

    /**
     * Jackson creates the object through this constructor before calling the setters.
     */
    public InfoEmpresa() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * HTML.
     */
    public String getTarifas() {
        return tarifas;
    }

    public void setTarifas(String tarifas) {
        this.tarifas = tarifas;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }
}
