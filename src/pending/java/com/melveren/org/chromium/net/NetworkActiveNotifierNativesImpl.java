/*
 * Supplies the NetworkActiveNotifier.Natives implementation used to talk to native code.
 * getInstance prefers a mock when the NativeMethods flags say the library is loaded, and refuses
 * to run without a mock when mocks are required. Otherwise it returns a fresh instance whose
 * single method delegates to NativeMethods.
 */
package com.melveren.org.chromium.net;

import com.melveren.org.chromium.base.Assertions;
import com.melveren.org.chromium.base.MockHolder;

import com.melveren.org.chromium.net.NativeMethods;

class NetworkActiveNotifierNativesImpl implements NetworkActiveNotifier.Natives {
    /**
     * Consulted by getInstance only when NativeMethods.isLibraryLoaded is true.
     */
    private static NetworkActiveNotifier.Natives mockInstance;
    /**
     * Anonymous MockHolder subclass with no overrides, typed to this Natives interface.
     */
    public static final MockHolder<NetworkActiveNotifier.Natives> instanceHolder = new MockHolder<NetworkActiveNotifier.Natives>() {
    };

    /**
     * If isLibraryLoaded is true, a set mock wins. If no mock is set but isMockable is true, an
     * UnsupportedOperationException is thrown. In every other case a new object is created on each
     * call, with no caching.
     */
    public static NetworkActiveNotifier.Natives getInstance() {
        if (NativeMethods.isLibraryLoaded) {
            NetworkActiveNotifier.Natives mock = mockInstance;
            if (mock != null) {
                return mock;
            }
            if (NativeMethods.isMockable) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.melveren.org.chromium.net.NetworkActiveNotifier.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        Assertions.assertLoaded(false);
        return new NetworkActiveNotifierNativesImpl();
    }

    @Override // com.melveren.org.chromium.net.NetworkActiveNotifier.Natives
    public void notifyActiveNetwork(long netId) {
        NativeMethods.releaseMemory(netId);
    }
}
