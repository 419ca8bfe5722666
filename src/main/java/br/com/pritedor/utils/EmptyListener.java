/*
 * Dialog click listener that does nothing, for buttons that need a listener but no action.
 */
package br.com.pritedor.utils;

import android.content.DialogInterface;

public class EmptyListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
}
