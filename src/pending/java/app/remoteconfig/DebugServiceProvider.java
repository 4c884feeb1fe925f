package app.remoteconfig;

import com.bytedance.hybrid.spark.roma.internal.IDebugService;

import app.registry.ServiceLocator;

/**
 *
 * 取IDebugService
 */
public final class DebugServiceProvider {

    /**
     * 取IDebugService
     */
    public static IDebugService getDebugService() {
        try {
            return ServiceLocator.getInstance().getService(IDebugService.class);
        } catch (Throwable e) {
            return null;
        }
    }
}
