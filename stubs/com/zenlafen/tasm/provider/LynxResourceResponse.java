// Stand-in for the Lynx engine's resource response: a provider's answer, its data on success or an error code and its cause.
package com.zenlafen.tasm.provider;

public class LynxResourceResponse<T> {
    private final int code;
    private final T data;
    private final Throwable error;

    private LynxResourceResponse(int code, T data, Throwable error) {
        this.code = code;
        this.data = data;
        this.error = error;
    }

    /** A failed answer with [code] and its cause. */
    public static LynxResourceResponse a(int code, Throwable error) {
        return new LynxResourceResponse<Object>(code, null, error);
    }

    /** A failed answer with the generic failure code (-1) and its cause. */
    public static <T> LynxResourceResponse<T> d(Throwable error) {
        return new LynxResourceResponse<T>(-1, null, error);
    }

    /** A successful answer (code 0) carrying [data]. */
    public static <T> LynxResourceResponse<T> e(T data) {
        return new LynxResourceResponse<T>(0, data, null);
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }
}
