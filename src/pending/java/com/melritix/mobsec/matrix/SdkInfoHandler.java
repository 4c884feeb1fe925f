/*
 * Answers with the version name that AnalyticsEngine.getVersionName reports for the held
 * application context, which is passed on as it is even when ContextHolder has none set.
 */
package com.melritix.mobsec.matrix;

import android.content.Context;

import cs.bd.telemetry.AnalyticsEngine;

/**
 * Handler for the version name query.
 * Opcode: 0x10001
 */
final class SdkInfoHandler extends OpRouter.OpHandler {

    @Override
    public Object doHandle(int intParam, long longParam,
                           String strParam, Object objParam) throws Throwable {
        Context ctx = ContextHolder.getInstance().getContext();
        return AnalyticsEngine.getVersionName(ctx);
    }
}
