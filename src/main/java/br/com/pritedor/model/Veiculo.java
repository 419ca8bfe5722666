package br.com.pritedor.model;

/**
 * Vehicle position answer of Ponto Vitória; no field is read.
 */
public class Veiculo {
}
