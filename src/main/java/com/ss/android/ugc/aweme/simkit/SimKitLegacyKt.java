/*
 * Fetches SimKitLegacyService from ServiceRegistry by class-name key on every call, with no
 * caching here.
 */
package com.ss.android.ugc.aweme.simkit;

import app.registry.ServiceRegistry;

public final class SimKitLegacyKt {
    public static SimKitLegacyService getLegacyService() {
        return (SimKitLegacyService)
                ServiceRegistry.first("com.ss.android.ugc.aweme.simkit.impl.SimKitLegacyService");
    }
}
