/*
 * Turns a view click into a call on a shared listener, passing the source id fixed at construction
 * and the clicked view, so one listener can handle several clickable views by id.
 */
package br.com.pritedor.activity.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , View callbackArg_0);
    }

    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId , callbackArg_0);
    }


}
