/*
 * Holds one record with two directions, p1 and p2. Each direction has string lists for four day
 * categories and an ordered list of stops, and the record also has a key/value notes map. Every
 * list has a raw string twin in its list toString form. The raw strings are hidden from Jackson,
 * while the lists are read and written under the snake_case names. setPOJO fills whichever side of
 * each pair is missing from the other, and the full constructor calls it so callers get lists.
 * getHorarios then returns the list for a direction and a category, picking the category from the
 * current weekday when none is given.
 */
package com.pritedor.dao;

import br.com.pritedor.model.Empresa;
import br.com.pritedor.model.Epoca;
import br.com.pritedor.model.TipoPartida;
import br.com.pritedor.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Instances order by comparing cod as strings, so cod must be non-null on both objects being
 * compared.
 */
public class  Linha implements Comparable<Linha>, Serializable {
    /**
     * Read by compareTo, getIntegerCod and toString, which each treat it as text that may hold
     * digits.
     */
    private String cod;

    private String p1_nome;
    private String p2_nome;

    /**
     * The raw strings hold a list toString form such as "[06:00, 07:30]". setPOJO parses them into
     * the matching lists, and they are left out of JSON so each value is written once.
     */
    @JsonIgnore
    private String p1_horarios_uteis;
    @JsonIgnore
    private String p2_horarios_uteis;
    @JsonIgnore
    private String p1_horarios_sabados;
    @JsonIgnore
    private String p2_horarios_sabados;
    @JsonIgnore
    private String p1_horarios_domingos;
    @JsonIgnore
    private String p2_horarios_domingos;
    @JsonIgnore
    private String p1_horarios_atipicos;
    @JsonIgnore
    private String p2_horarios_atipicos;
    @JsonIgnore
    private String p1_itinerario;
    @JsonIgnore
    private String p2_itinerario;
    @JsonIgnore
    private String observacoes;

    /**
     * These four dates have no Jackson annotation, so they are serialized as they are; in this
     * class they are only stored and returned.
     */
    private Date data_uteis;
    private Date data_sabados;
    private Date data_domingos;
    private Date data_atipicos;

    /**
     * Stays a nullable wrapper so "never set" can be told apart from false; getFavorito maps null
     * to false.
     */
    private Boolean favorito;

    /**
     * Jackson can fill these directly from JSON, after which setPOJO derives the raw strings from
     * them.
     */
    @JsonProperty("p1_horarios_uteis")
    private List<String> p1HorariosUteis;
    @JsonProperty("p1_horarios_sabados")
    private List<String> p1HorariosSabados;
    @JsonProperty("p1_horarios_domingos")
    private List<String> p1HorariosDomingos;
    @JsonProperty("p1_horarios_atipicos")
    private List<String> p1HorariosAtipicos;

    @JsonProperty("p2_horarios_uteis")
    private List<String> p2HorariosUteis;
    @JsonProperty("p2_horarios_sabados")
    private List<String> p2HorariosSabados;
    @JsonProperty("p2_horarios_domingos")
    private List<String> p2HorariosDomingos;
    @JsonProperty("p2_horarios_atipicos")
    private List<String> p2HorariosAtipicos;

    @JsonProperty("p1_itinerario")
    private List<String> p1Itinerario;
    @JsonProperty("p2_itinerario")
    private List<String> p2Itinerario;

    /**
     * Despite its name this is a map; it travels in JSON under the key "observacoes".
     */
    @JsonProperty("observacoes")
    private Map<String, String> observacoesList;


    /**
     * Each list getter returns the field itself, so a caller that changes the list changes this
     * object, and the result is null until the list is populated.
     */
    public List<String> getP1HorariosUteis() {
        return p1HorariosUteis;
    }

    public List<String> getP1HorariosSabados() {
        return p1HorariosSabados;
    }

    public List<String> getP1HorariosDomingos() {
        return p1HorariosDomingos;
    }

    public List<String> getP1HorariosAtipicos() {
        return p1HorariosAtipicos;
    }

    public List<String> getP2HorariosUteis() {
        return p2HorariosUteis;
    }

    public List<String> getP2HorariosSabados() {
        return p2HorariosSabados;
    }

    public List<String> getP2HorariosDomingos() {
        return p2HorariosDomingos;
    }

    public List<String> getP2HorariosAtipicos() {
        return p2HorariosAtipicos;
    }

    public List<String> getP1Itinerario() {
        return p1Itinerario;
    }

    public List<String> getP2Itinerario() {
        return p2Itinerario;
    }

    public Map<String, String> getObservacoesMap() {
        return observacoesList;
    }


    /**
     * Leaves every field null; the string and list forms stay unsynchronised until setPOJO runs.
     */
    private Linha() {
    }

    private Linha(String cod) {
        this.cod = cod;
    }

    /**
     * Takes every field in raw string form; the lists are built afterwards by setPOJO.
     */
    public Linha(String cod, String p1_nome, String p2_nome, String p1_horarios_uteis, String p2_horarios_uteis,
                 String p1_horarios_sabados, String p2_horarios_sabados, String p1_horarios_domingos,
                 String p2_horarios_domingos, String p1_horarios_atipicos, String p2_horarios_atipicos,
                 String p1_itinerario, String p2_itinerario, String observacoes, Date data_uteis, Date data_sabados,
                 Date data_domingos, Date data_atipicos, Boolean favorito) {
        this.cod = cod;
        this.p1_nome = p1_nome;
        this.p2_nome = p2_nome;
        this.p1_horarios_uteis = p1_horarios_uteis;
        this.p2_horarios_uteis = p2_horarios_uteis;
        this.p1_horarios_sabados = p1_horarios_sabados;
        this.p2_horarios_sabados = p2_horarios_sabados;
        this.p1_horarios_domingos = p1_horarios_domingos;
        this.p2_horarios_domingos = p2_horarios_domingos;
        this.p1_horarios_atipicos = p1_horarios_atipicos;
        this.p2_horarios_atipicos = p2_horarios_atipicos;
        this.p1_itinerario = p1_itinerario;
        this.p2_itinerario = p2_itinerario;
        this.observacoes = observacoes;
        this.data_uteis = data_uteis;
        this.data_sabados = data_sabados;
        this.data_domingos = data_domingos;
        this.data_atipicos = data_atipicos;
        this.favorito = favorito;

        // Must come after all assignments because setPOJO reads the string fields; with every list
        // still null here, each non-null string is parsed into its list.
        setPOJO();
        // ajustar tudo ao modelo correto, ou seja, preencher as lists

    }

    public String getCod() {
        return cod;
    }

    public void setCod(String cod) {
        this.cod = cod;
    }

    /**
     * Replaces a null name with "" and stores it, so this getter writes to the object; toString
     * reads the field directly and prints "null" if this was never called.
     */
    public String getP1_nome() {
        if (p1_nome == null)
            p1_nome = "";
        return p1_nome;
    }

    public void setP1_nome(String p1_nome) {
        this.p1_nome = p1_nome;
    }

    public String getP2_nome() {
        if (p2_nome == null)
            p2_nome = "";
        return p2_nome;
    }

    public void setP2_nome(String p2_nome) {
        this.p2_nome = p2_nome;
    }

    public String getP1_horarios_uteis() {
        return p1_horarios_uteis;
    }

    public void setP1_horarios_uteis(String p1_horarios_uteis) {
        this.p1_horarios_uteis = p1_horarios_uteis;
    }

    public String getP2_horarios_uteis() {
        return p2_horarios_uteis;
    }

    public void setP2_horarios_uteis(String p2_horarios_uteis) {
        this.p2_horarios_uteis = p2_horarios_uteis;
    }

    public String getP1_horarios_sabados() {
        return p1_horarios_sabados;
    }

    public void setP1_horarios_sabados(String p1_horarios_sabados) {
        this.p1_horarios_sabados = p1_horarios_sabados;
    }

    public String getP2_horarios_sabados() {
        return p2_horarios_sabados;
    }


    /**
     * Runs in two phases whose order matters. First, each string that is null while its list
     * exists gets the list's toString. Then each list that is null while its string exists is
     * parsed from the string. A pair filled by the first phase has a non-null list, so the second
     * phase skips it. Pairs where both sides are set, or neither is, are left alone. Once every
     * pair has both sides, a repeat call changes nothing.
     */
    public void setPOJO() {
        if (p1_horarios_uteis == null && getP1HorariosUteis() != null)
            p1_horarios_uteis = getP1HorariosUteis().toString();
        if (p1_horarios_sabados == null && getP1HorariosSabados() != null)
            p1_horarios_sabados= getP1HorariosSabados().toString();
        if (p1_horarios_domingos == null && getP1HorariosDomingos() != null)
            p1_horarios_domingos= getP1HorariosDomingos().toString();
        if (p1_horarios_atipicos == null && getP1HorariosAtipicos() != null)
            p1_horarios_atipicos= getP1HorariosAtipicos().toString();
        if (p2_horarios_uteis == null && getP2HorariosUteis() != null)
            p2_horarios_uteis = getP2HorariosUteis().toString();
        if (p2_horarios_sabados == null && getP2HorariosSabados() != null)
            p2_horarios_sabados= getP2HorariosSabados().toString();
        if (p2_horarios_domingos == null && getP2HorariosDomingos() != null)
            p2_horarios_domingos= getP2HorariosDomingos().toString();
        if (p2_horarios_atipicos == null && getP2HorariosAtipicos() != null)
            p2_horarios_atipicos= getP2HorariosAtipicos().toString();
        // The string is captured before any split, so it keeps the single-element form. For
        // example, ["Centro,Praia"] gives p1_itinerario "[Centro,Praia]" and then the list
        // "Centro", "Praia". Pieces are not trimmed, and clear() needs a mutable list.
        if (p1_itinerario == null && getP1Itinerario() != null) {
            p1_itinerario = getP1Itinerario().toString();
            if (p1Itinerario.size() == 1) {
                String[] splits = p1Itinerario.get(0).trim().split(",");
                p1Itinerario.clear();
                for (String s : splits)
                    p1Itinerario.add(s);
            }
        }
        // Same single-element expansion as the p1 itinerary above.
        if (p2_itinerario == null && getP2Itinerario() != null) {
            p2_itinerario = getP2Itinerario().toString();
            if (p2Itinerario.size() == 1) {
                String[] splits = p2Itinerario.get(0).trim().split(",");
                p2Itinerario.clear();
                for (String s : splits)
                    p2Itinerario.add(s);
            }
        }
        // The map's toString, e.g. "{a=x, b=y}", is the form the parser at the end of this method
        // reads back.
        if (observacoes == null && getObservacoesMap() != null)
            observacoes = getObservacoesMap().toString();


        if (p1_horarios_uteis != null && getP1HorariosUteis() == null) {
            p1HorariosUteis = new ArrayList<String>();
            // Expects the list toString form: "[06:00, 07:30]" drops its brackets, splits on
            // commas and trims to [06:00, 07:30]. A string shorter than two characters throws
            // StringIndexOutOfBoundsException. Blank entries are skipped, so "[]" yields an empty list.
            String [] splits = p1_horarios_uteis.substring(1, p1_horarios_uteis.length()-1).trim().split(",");
            for (String s : splits)
                if (!s.trim().isEmpty())
                    p1HorariosUteis.add(s.trim());
            // The sort is by string, which matches time order only for zero-padded times: "9:00"
            // sorts after "10:00", but "09:00" sorts before it.
            Collections.sort(p1HorariosUteis);
        }

        if (p1_horarios_sabados != null && getP1HorariosSabados() == null) {
            p1HorariosSabados = new ArrayList<String>();
            String [] splits = p1_horarios_sabados.substring(1, p1_horarios_sabados.length()-1).trim().split(",");
            for (String s : splits)
                if (!s.trim().isEmpty())
                    p1HorariosSabados.add(s.trim());
            Collections.sort(p1HorariosSabados);
        }

        if (p1_horarios_domingos != null && getP1HorariosDomingos() == null) {
            p1HorariosDomingos = new ArrayList<String>();
            String [] splits = p1_horarios_domingos.substring(1, p1_horarios_domingos.length()-1).trim().split(",");
            for (String s : splits)
                if (!s.trim().isEmpty())
                    p1HorariosDomingos.add(s.trim());
            Collections.sort(p1HorariosDomingos);
        }

        if (p1_horarios_atipicos != null && getP1HorariosAtipicos() == null) {
            p1HorariosAtipicos = new ArrayList<String>();
            String [] splits = p1_horarios_atipicos.substring(1, p1_horarios_atipicos.length()-1).trim().split(",");
            for (String s : splits)
                if (!s.trim().isEmpty())
                    p1HorariosAtipicos.add(s.trim());
            Collections.sort(p1HorariosAtipicos);
        }

        // The p2 blocks repeat the p1 parsing exactly, so a change to the timetable parsing has to
        // be made in all eight blocks to keep both directions consistent.
        if (p2_horarios_uteis != null && getP2HorariosUteis() == null) {
            p2HorariosUteis = new ArrayList<String>();
            String [] splits = p2_horarios_uteis.substring(1, p2_horarios_uteis.length()-1).trim().split(",");
            for (String s : splits)
                if (!s.trim().isEmpty())
                    p2HorariosUteis.add(s.trim());
            Collections.sort(p2HorariosUteis);
        }

        if (p2_horarios_sabados != null && getP2HorariosSabados() == null) {
            p2HorariosSabados = new ArrayList<String>();
            String [] splits = p2_horarios_sabados.substring(1, p2_horarios_sabados.length()-1).trim().split(",");
            for (String s : splits)
                if (!s.trim().isEmpty())
                    p2HorariosSabados.add(s.trim());
            Collections.sort(p2HorariosSabados);
        }

        if (p2_horarios_domingos != null && getP2HorariosDomingos() == null) {
            p2HorariosDomingos = new ArrayList<String>();
            String [] splits = p2_horarios_domingos.substring(1, p2_horarios_domingos.length()-1).trim().split(",");
            for (String s : splits)
                if (!s.trim().isEmpty())
                    p2HorariosDomingos.add(s.trim());
            Collections.sort(p2HorariosDomingos);
        }

        if (p2_horarios_atipicos != null && getP2HorariosAtipicos() == null) {
            p2HorariosAtipicos = new ArrayList<String>();
            String [] splits = p2_horarios_atipicos.substring(1, p2_horarios_atipicos.length()-1).trim().split(",");
            for (String s : splits)
                if (!s.trim().isEmpty())
                    p2HorariosAtipicos.add(s.trim());
            Collections.sort(p2HorariosAtipicos);
        }

        // Unlike the timetables, stops are neither trimmed nor sorted, so their order is kept.
        // "[A, B]" yields "A" and " B", with a leading space on the second.
        if (p1_itinerario != null && getP1Itinerario() == null) {
            p1Itinerario = new ArrayList<String>();
            String [] splits = p1_itinerario.substring(1, p1_itinerario.length()-1).trim().split(",");
            for (String s : splits)
                if (!s.trim().isEmpty())
                    p1Itinerario.add(s);
        }
        if (p2_itinerario != null && getP2Itinerario() == null) {
            p2Itinerario = new ArrayList<String>();
            String [] splits = p2_itinerario.substring(1, p2_itinerario.length()-1).trim().split(",");
            for (String s : splits)
                if (!s.trim().isEmpty())
                    p2Itinerario.add(s);
        }

        if (observacoes != null && getObservacoesMap() == null) {
            observacoesList = new HashMap<String, String>();
            // Parses Map.toString, e.g. "{a=x, b=y}" gives a→x and b→y. It splits only at a comma
            // that starts the next "key=", so a value may hold commas; a value containing '=' breaks
            // its entry. Any piece without exactly one '=' is dropped. HashMap does not keep entry
            // order.
            String [] splits = observacoes.substring(1, observacoes.length()-1).trim().split(",(?=[^,=]*=)");
            for (String s : splits) {
                String [] splitsObs = s.trim().split("=");
                if (splitsObs.length == 2) {
                    // A repeated key keeps its last value. An empty value such as "a=" is dropped
                    // because split discards the trailing empty piece, leaving a length of one.
                    observacoesList.put(splitsObs[0], splitsObs[1]);
                }
            }
        }
    }
    public void setP2_horarios_sabados(String p2_horarios_sabados) {
        this.p2_horarios_sabados = p2_horarios_sabados;
    }

    public String getP1_horarios_domingos() {
        return p1_horarios_domingos;
    }

    public void setP1_horarios_domingos(String p1_horarios_domingos) {
        this.p1_horarios_domingos = p1_horarios_domingos;
    }

    public String getP2_horarios_domingos() {
        return p2_horarios_domingos;
    }

    public void setP2_horarios_domingos(String p2_horarios_domingos) {
        this.p2_horarios_domingos = p2_horarios_domingos;
    }

    public String getP1_horarios_atipicos() {
        return p1_horarios_atipicos;
    }

    public void setP1_horarios_atipicos(String p1_horarios_atipicos) {
        this.p1_horarios_atipicos = p1_horarios_atipicos;
    }

    public String getP2_horarios_atipicos() {
        return p2_horarios_atipicos;
    }

    public void setP2_horarios_atipicos(String p2_horarios_atipicos) {
        this.p2_horarios_atipicos = p2_horarios_atipicos;
    }

    public String getP1_itinerario() {
        return p1_itinerario;
    }

    public void setP1_itinerario(String p1_itinerario) {
        this.p1_itinerario = p1_itinerario;
    }

    public String getP2_itinerario() {
        return p2_itinerario;
    }

    public void setP2_itinerario(String p2_itinerario) {
        this.p2_itinerario = p2_itinerario;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public Date getData_uteis() {
        return data_uteis;
    }

    public void setData_uteis(Date data_uteis) {
        this.data_uteis = data_uteis;
    }

    public Date getData_sabados() {
        return data_sabados;
    }

    public void setData_sabados(Date data_sabados) {
        this.data_sabados = data_sabados;
    }

    public Date getData_domingos() {
        return data_domingos;
    }

    public void setData_domingos(Date data_domingos) {
        this.data_domingos = data_domingos;
    }

    public Date getData_atipicos() {
        return data_atipicos;
    }

    public void setData_atipicos(Date data_atipicos) {
        this.data_atipicos = data_atipicos;
    }

    /**
     * Returns a primitive with null read as false; the setter also takes a primitive, so null
     * cannot be restored once a value is set.
     */
    public boolean getFavorito() {
        if (favorito == null)
            return false;
        return favorito;
    }

    public void setFavorito(boolean favorito) {
        this.favorito = favorito;
    }

    /**
     * Index 0 is DIAS_UTEIS, 1 SABADOS, 2 DOMINGOS_E_FERIADOS and 3 ATIPICOS_ENTRE_FERIADOS. Each
     * entry is true when either direction's list for that category is non-null and has at least
     * one element.
     */
    public boolean[] disponibilidades() {
        return new boolean[] { (getP1HorariosUteis() != null && getP1HorariosUteis().size() >= 1) ||
                (getP2HorariosUteis() != null && getP2HorariosUteis().size() >= 1),

                (getP1HorariosSabados() != null && getP1HorariosSabados().size() >= 1) ||
                (getP2HorariosSabados() != null && getP2HorariosSabados().size() >= 1),

                (getP1HorariosDomingos() != null && getP1HorariosDomingos().size() >= 1) ||
                (getP2HorariosDomingos() != null && getP2HorariosDomingos().size() >= 1),

                (getP1HorariosAtipicos() != null && getP1HorariosAtipicos().size() >= 1) ||
                (getP2HorariosAtipicos() != null && getP2HorariosAtipicos().size() >= 1)

        };
    }

    /**
     * True when any category has entries; for example, only p2 Saturday entries gives [false,
     * true, false, false] and returns true.
     */
    public boolean estaDisponivelOffline() {
        boolean disponiveis [] = disponibilidades();
        return disponiveis[0] || disponiveis[1] || disponiveis[2] || disponiveis[3];
    }

    /**
     * Returns null if either argument is null. Any partida other than PARTIDA1 uses the p2 lists.
     * The result is the live list, which may be null if that list was never populated.
     */
    public List<String> getHorarios(TipoPartida partida, Epoca epoca) {
        if (partida == null || epoca == null)
            return null;

        ArrayList<String> horarios = new ArrayList<String>();

        if (partida == TipoPartida.PARTIDA1) {
            if (epoca == Epoca.DIAS_UTEIS)
                return getP1HorariosUteis();
            else if (epoca == Epoca.SABADOS)
                return getP1HorariosSabados();
            else if (epoca == Epoca.DOMINGOS_E_FERIADOS)
                return getP1HorariosDomingos();
            else if (epoca == Epoca.ATIPICOS_ENTRE_FERIADOS)
                return getP1HorariosAtipicos();
        }
        else {
            if (epoca == Epoca.DIAS_UTEIS)
                return getP2HorariosUteis();
            else if (epoca == Epoca.SABADOS)
                return getP2HorariosSabados();
            else if (epoca == Epoca.DOMINGOS_E_FERIADOS)
                return getP2HorariosDomingos();
            else if (epoca == Epoca.ATIPICOS_ENTRE_FERIADOS)
                return getP2HorariosAtipicos();

        }

        // Reached only when epoca matches none of the four checked constants, and then it is
        // empty.
        return horarios;
    }

    /**
     * Chooses the category from the current weekday only, so a holiday on a Monday still uses
     * DIAS_UTEIS and ATIPICOS_ENTRE_FERIADOS is never chosen here.
     */
    public List<String> getHorarios(TipoPartida partida) {
        Epoca epoca = null;

        int diaDaSemana = Util.getDiaDaSemana();
        disponibilidades();

        if (diaDaSemana == Calendar.SUNDAY) // Domingos
            epoca = Epoca.DOMINGOS_E_FERIADOS;
        else if (diaDaSemana == Calendar.SATURDAY) // Sabado
            epoca = Epoca.SABADOS;
        else if (diaDaSemana == Calendar.MONDAY || diaDaSemana == Calendar.TUESDAY || diaDaSemana == Calendar.WEDNESDAY || diaDaSemana == Calendar.THURSDAY || diaDaSemana == Calendar.FRIDAY) // dia de semana
            epoca = Epoca.DIAS_UTEIS;

        // If the weekday matched no Calendar constant above, epoca is still null and this returns
        // null.
        return getHorarios(partida, epoca);
    }

    /**
     * Returns -1 for a null cod. For example, "12" parses directly to 12, while "12A" fails the
     * first parse and is reduced to "12".
     */
    public int getIntegerCod() {
        if (cod != null) {
            try {
                return Integer.parseInt(cod);
            }
            catch (NumberFormatException e) {
                // Strips everything except digits and dots before parsing again. A code with no
                // digits, such as "ABC", leaves "", and "12.5" keeps its dot; either way this
                // second parse throws NumberFormatException to the caller.
                return Integer.parseInt(cod.replaceAll("[^\\d.]", ""));
            }
        }
        else
            return -1;
    }

    /**
     * Not written to JSON and not filled by the constructors here, so it is null until setEmpresa
     * is called.
     */
    @JsonIgnore
    Empresa empresa;

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    @Override
    public String toString() {
        // Joins cod and both names, then adds one of two labels chosen by whether cod starts with
        // '0'. A null cod prints "null" with no label, and an empty cod makes charAt(0) throw
        // StringIndexOutOfBoundsException.
        return (cod+" - "+p1_nome+" - "+p2_nome+" "+(cod!=null ? (cod.charAt(0)=='0' ? "transcol" : "seletivo") : ""));
    }

    @Override
    public int compareTo(Linha another) {
        return cod.compareTo(another.cod);
    }

}
