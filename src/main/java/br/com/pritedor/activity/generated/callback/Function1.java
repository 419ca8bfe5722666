/*
 * Turns a one-argument function call into a listener call that receives both the source id fixed
 * at construction and the argument, and it returns whatever the listener returns.
 */
package br.com.pritedor.activity.generated.callback;

public final class Function1 implements kotlin.jvm.functions.Function1 {
    public interface Listener {
        java.lang.Object _internalCallbackInvoke1(int sourceId, java.lang.Object callbackArg_0);
    }

    final Listener mListener;
    final int mSourceId;
    public Function1(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public java.lang.Object invoke(java.lang.Object p0) {
        return mListener._internalCallbackInvoke1(mSourceId , p0);
    }


}
