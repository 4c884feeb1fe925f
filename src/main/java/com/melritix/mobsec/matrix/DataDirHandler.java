/*
 * Answers a routed opcode with the absolute path of a ".osdata" directory inside the app's files
 * directory, creating that directory first when it is absent.
 */
package com.melritix.mobsec.matrix;

import android.content.Context;

import com.bytedance.security.android.aopcheck.PolarisFileWrapper;

import java.io.File;

/**
 * Handler for data directory query.
 * Opcode: 0x10003
 */
final class DataDirHandler extends OpRouter.OpHandler {

    @Override
    public Object doHandle(int intParam, long longParam,
                           String strParam, Object objParam) throws Throwable {
        // A null context here makes getFilesDir throw, and OpRouter.dispatch wraps that in a
        // RuntimeException.
        Context ctx = ContextHolder.getInstance().getContext();
        File dataDir = new PolarisFileWrapper(ctx.getFilesDir(), ".osdata");
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        return dataDir.getAbsolutePath();
    }
}
