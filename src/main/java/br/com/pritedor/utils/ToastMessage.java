/*
 * Shows short-duration toasts, either with text from the caller or with the app's connection-check
 * string resource looked up through the given context.
 */
package br.com.pritedor.utils;

import android.content.Context;
import android.widget.Toast;

import br.com.pritedor.activity.R;

public class ToastMessage {

    public static void showToastGeneric(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastInternetFail(Context context) {
        showToastGeneric(context, context.getString(R.string.verifique_conexao));
    }
}
