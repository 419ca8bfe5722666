/*
 * Mirrors an error body nested as error, then data, then message.
 */
package br.com.pritedor.utils;

public class ErrorResponse {

    public static class Error {

        public static class Data {
            String message;
        }

        Data data;
    }

    Error error;


}
