/*
 * Passes the string parameter as the asset source and the object parameter's string form as the
 * destination to HandlerRegistrar.copyAssets, returning "OK" on success and null otherwise.
 */
package com.melritix.mobsec.matrix;

import android.content.Context;

/**
 * Handler for copying assets to a target directory.
 * Opcode: 0x10004
 */
final class AssetCopyHandler extends OpRouter.OpHandler {

    @Override
    public Object doHandle(int intParam, long longParam,
                           String strParam, Object objParam) throws Throwable {
        boolean result = false;
        try {
            Context ctx = ContextHolder.getInstance().getContext();
            // A null objParam throws here, which is swallowed and yields null.
            result = HandlerRegistrar.copyAssets(ctx, strParam, objParam.toString());
        } catch (Throwable ignored) {
        }
        return result ? "OK" : null;
    }
}
