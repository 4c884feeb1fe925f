package com.melritix.mobsec.matrix;

import android.util.SparseArray;

/**
 * Central command dispatcher.
 * Maps opcodes to registered handler functions.
 */
public final class OpRouter {

    /**
     * Maps opcode to handler. SparseArray is not synchronized, so registration should finish
     * before any concurrent dispatch.
     */
    private static final SparseArray<OpHandler> handlers = new SparseArray<>();

    /**
     * Invoke a native command through JNI.
     */
    public static Object invoke(int cmd, int intParam, long longParam,
                                String strParam, Object objParam) {
        // All five arguments are passed to native code unchanged.
        return CSProxy.a(cmd, intParam, longParam, strParam, objParam);
    }

    /**
     * Invoke a native command with a long parameter.
     */
    public static Object invokeWithLong(int cmd, long longParam) {
        // The unused slots are filled with 0, null and null.
        return CSProxy.a(cmd, 0, longParam, null, null);
    }

    /**
     * Invoke a native command with a string parameter.
     */
    public static Object invokeWithString(int cmd, String strParam) {
        // The unused slots are filled with 0, 0L and null.
        return CSProxy.a(cmd, 0, 0L, strParam, null);
    }

    /**
     * Register a handler for the given opcode.
     *
     * @throws RuntimeException if a handler is already registered for this opcode
     */
    public static void register(int opcode, OpHandler handler) {
        // Each opcode is unique: a second registration throws, and the first handler stays in
        // place.
        OpHandler existing = handlers.get(opcode);
        if (existing != null) {
            throw new RuntimeException(
                    String.format("%s had been register.", existing.toString()));
        }
        handlers.put(opcode, handler);
    }

    /**
     * Dispatch a command to its registered handler.
     */
    public static Object dispatch(int cmd, int intParam, long longParam,
                                  String strParam, Object objParam) {
        // Null means the opcode was never registered.
        OpHandler handler = handlers.get(cmd);
        if (handler == null) {
            throw new RuntimeException(
                    String.format("op code %d is invalid", cmd));
        }
        try {
            // Any Throwable, including Errors, is wrapped, so callers only need to catch
            // RuntimeException.
            return handler.handle(cmd, intParam, longParam, strParam, objParam);
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * Base class for command handlers.
     */
    public static abstract class OpHandler {

        /**
         * Handle a dispatched command.
         */
        public Object handle(int cmd, int intParam, long longParam,
                             String strParam, Object objParam) throws Throwable {
            // The opcode is dropped here, so a handler registered under several opcodes must
            // override handle to tell them apart.
            return doHandle(intParam, longParam, strParam, objParam);
        }

        /**
         * Subclasses implement the actual operation logic here.
         */
        protected Object doHandle(int intParam, long longParam,
                                  String strParam, Object objParam) throws Throwable {
            return null;
        }
    }
}
