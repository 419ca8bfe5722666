/*
 * Company entry in the search list, keeping a click counter so the list can be sorted by use.
 * Sorting is descending by clicks, and the string form is only the company key.
 */
package br.com.pritedor.model;

/**
 * Classe para modelar o item da lista de itens de busca por empresas
 */

public class ItemEmpresa implements Comparable<ItemEmpresa>{

    String empresa;
    String descricaoEmpresa;
    Long qtClicks;

    /**
     * Leaves qtClicks null, so setQtClicks must run before addClick or compareTo, or unboxing
     * throws a NullPointerException.
     */
    public ItemEmpresa() {}

    public ItemEmpresa(String empresa, String descricaoEmpresa) {
        this.empresa = empresa;
        this.descricaoEmpresa = descricaoEmpresa;
        this.qtClicks = 0l;
    }

    public ItemEmpresa(String empresa) {
        this.empresa = empresa;
        this.qtClicks = 0l;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getDescricaoEmpresa() {
        return descricaoEmpresa;
    }

    public Long getQtClicks() {
        return qtClicks;
    }

    public void setQtClicks(Long qtClicks) {
        this.qtClicks = qtClicks;
    }

    public void addClick(){
        this.qtClicks++;
    }

    @Override
    public int compareTo(ItemEmpresa itemEmpresa) {
        // Arguments are reversed to give descending order; an item with 5 clicks sorts before one
        // with 2.
        return itemEmpresa.getQtClicks().compareTo(qtClicks);
    }

    @Override
    public String toString() {
        return empresa;
    }
}
