package br.com.pritedor.model;

/**
 * Failure handed to PriteDorCallback; msg is the text shown to the user.
 */
public class PriteDorError {

    private String msg;

    public PriteDorError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
