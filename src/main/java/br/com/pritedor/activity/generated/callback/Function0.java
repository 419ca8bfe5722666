/*
 * Turns a no-argument function call into a listener call that carries the source id fixed at
 * construction, so one listener can serve many call sites and tell them apart by id.
 */
package br.com.pritedor.activity.generated.callback;

import kotlin.Unit;

public final class Function0 implements kotlin.jvm.functions.Function0 {
    public interface Listener {
        Unit _internalCallbackInvoke(int sourceId);
    }

    final Listener mListener;
    final int mSourceId;
    public Function0(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public Unit invoke() {
        return mListener._internalCallbackInvoke(mSourceId);
    }


}
