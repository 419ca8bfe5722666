/*
 * Generic async callback: success receives the result and an identifier string, and failure
 * receives a PriteDorError.
 */
package br.com.pritedor.model;

public interface PriteDorCallback<T> {
    void success(T t, String identificadorNoServicoDeAtualizacao);
    void failure(PriteDorError priteDorError);
}
