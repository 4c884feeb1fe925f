/*
 * Fetches the debug service from the ServiceLocator singleton and returns null instead of letting
 * any Throwable from the lookup propagate.
 */
package app.remoteconfig;

import com.bytedance.hybrid.spark.roma.internal.IRomaDebugService;

import app.registry.ServiceLocator;

/**
 *
 * 取IDebugService
 */
public final class DebugServiceProvider {

    /**
     * 取IDebugService
     */
    public static IRomaDebugService getDebugService() {
        try {
            return ServiceLocator.getInstance().getService(IRomaDebugService.class);
        } catch (Throwable e) {
            return null;
        }
    }
}
