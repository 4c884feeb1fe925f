package com.ss.android.ugc.aweme.simkit;

import service.ServiceManager;

public final class SimKitLegacyKt {
    /**
     * Service lookup by name; the cast requires the registered object to be a SimKitLegacyService.
     */
    public static SimKitLegacyService getLegacyService() {
        return (SimKitLegacyService)
                ServiceManager.get("com.ss.android.ugc.aweme.simkit.impl.SimKitLegacyService");
    }
}
