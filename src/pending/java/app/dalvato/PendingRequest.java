/*
 * Immutable holder that pairs a request object with an int key and the ky0.e_2 api it belongs to.
 * All three fields are public and final.
 */
package app.dalvato;

public final class PendingRequest {

    public final com.google.android.gms.common.api.internal.a0_2 request;

    public final int requestKey;

    public final ky0.e_2<?> api;

    public PendingRequest(com.google.android.gms.common.api.internal.a0_2 request, int requestKey, ky0.e_2<?> api) {
        this.request = request;
        this.requestKey = requestKey;
        this.api = api;
    }
}
