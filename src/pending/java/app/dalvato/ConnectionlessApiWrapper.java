/*
 * Adapts a ky0.e_2 instance to the connectionless client type. a() hands the request object to
 * googleApi.g and returns its result, and c() returns the Looper from googleApi.m(). The
 * constructor passes a fixed message string to the UnsupportedConnectionlessClient base class.
 */
package app.dalvato;

import android.os.Looper;

import androidx.annotation.NonNull;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class ConnectionlessApiWrapper<O extends ky0.a_2.d_2> extends UnsupportedConnectionlessClient {

    @NotOnlyInitialized
    private final ky0.e_2<O> googleApi;

    public ConnectionlessApiWrapper(ky0.e_2<O> googleApi) {
        super("Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.");
        this.googleApi = googleApi;
    }

    @Override
    public final <A extends ky0.a_2.b_2, T extends com.google.android.gms.common.api.internal.b_2<? extends ky0.k_2, A>> T a(@NonNull T t) {
        return googleApi.g(t);
    }

    @Override
    public final Looper c() {
        return googleApi.m();
    }
}
