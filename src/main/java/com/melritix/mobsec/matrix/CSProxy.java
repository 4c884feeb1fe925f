package com.melritix.mobsec.matrix;

/**
 * Bridge to the native command handler.
 */
public class CSProxy {

    /**
     * Protected constructor; every member is static, so no instance is needed.
     */
    protected CSProxy() {
    }

    /**
     * Routes a command to its registered handler.
     */
    static Object dispatch(int cmd, int intParam, long longParam,
                           String strParam, Object objParam) {
        // Forwards to OpRouter, so unregistered opcodes and handler failures reach the caller as
        // RuntimeException.
        return OpRouter.dispatch(cmd, intParam, longParam, strParam, objParam);
    }

    public static native Object a(int cmd, int intParam,
                                  long longParam,
                                  String strParam,
                                  Object objParam);
}
