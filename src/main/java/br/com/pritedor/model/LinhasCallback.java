package br.com.pritedor.model;

import com.pritedor.dao.Linha;

import java.util.List;

/**
 * Interface de Callback para utilizar nas requisições assíncronas de atualização de linhas
 */

public interface LinhasCallback {
    /**
     * Every success handler has an error counterpart; only erroAoBuscarLinhas carries an Erro
     * reason.
     */
    public void aposAtualizarLinhas(List<Linha> linhas, List<String> codigos);
    public void aposObterLinhas(List<Linha> linhas);
    public void erroAoBuscarLinhas(Erro erro);
    public void aposAtualizarLinhasOffline(Atualizacao atualizacao);
    public void erroAoAtualizarLinhasOffline();
    public void aposAtualizarLinha(Linha linha);
    public void aposObterLinha(Linha linha);
}
