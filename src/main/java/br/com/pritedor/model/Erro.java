/*
 * Error kinds reported through LinhasCallback.erroAoBuscarLinhas when fetching lines fails.
 */
package br.com.pritedor.model;

public enum Erro {
	SEM_ACESSO_INTERNET,
	JSON_DECODER,
	SEM_ACESSO_SERVICO;
}
