/*
 * Answers with the package name of the held application context, or an empty string when
 * ContextHolder has no context set.
 */
package com.melritix.mobsec.matrix;

import android.content.Context;

/**
 * Handler for package name query.
 * Opcode: 0x10002
 */
final class PackageNameHandler extends OpRouter.OpHandler {

    @Override
    public Object doHandle(int intParam, long longParam,
                           String strParam, Object objParam) throws Throwable {
        Context ctx = ContextHolder.getInstance().getContext();
        return (ctx != null) ? ctx.getPackageName() : "";
    }
}
