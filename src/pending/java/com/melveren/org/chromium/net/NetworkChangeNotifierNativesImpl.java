/*
 * Supplies the NetworkChangeNotifier.Natives implementation that carries network events to native
 * code. getInstance uses the same mock-or-create logic as the active-network variant. Each notify
 * method forwards its arguments unchanged, together with the calling NetworkChangeNotifier, to a
 * NativeMethods entry whose name matches the argument types. The first argument of every method is
 * the same long id, so callers must pass the id the native side expects on each call.
 */
package com.melveren.org.chromium.net;

import com.melveren.org.chromium.base.Assertions;
import com.melveren.org.chromium.base.MockHolder;

import com.melveren.org.chromium.net.NativeMethods;

class NetworkChangeNotifierNativesImpl implements NetworkChangeNotifier.Natives {
    /**
     * Read by getInstance only when NativeMethods.isLibraryLoaded is true.
     */
    private static NetworkChangeNotifier.Natives mockInstance;
    public static final MockHolder<NetworkChangeNotifier.Natives> instanceHolder = new MockHolder<NetworkChangeNotifier.Natives>() {
    };

    /**
     * If isLibraryLoaded is true, a set mock is returned. If none is set and isMockable is true,
     * the call throws. If the library flag is false, the mock is never consulted and a new
     * instance is returned every time.
     */
    public static NetworkChangeNotifier.Natives getInstance() {
        if (NativeMethods.isLibraryLoaded) {
            NetworkChangeNotifier.Natives mock = mockInstance;
            if (mock != null) {
                return mock;
            }
            if (NativeMethods.isMockable) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.melveren.org.chromium.net.NetworkChangeNotifier.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        Assertions.assertLoaded(false);
        return new NetworkChangeNotifierNativesImpl();
    }

    @Override // com.melveren.org.chromium.net.NetworkChangeNotifier.Natives
    public void notifyNetworkSpeed(long netId, NetworkChangeNotifier caller, long speed) {
        // The caller is passed through so the native side receives the notifier that raised the
        // event along with the speed value.
        NativeMethods.putLongLong(netId, caller, speed);
    }

    @Override // com.melveren.org.chromium.net.NetworkChangeNotifier.Natives
    public void notifyNetworkTypeChanged(long netId, NetworkChangeNotifier caller, int type) {
        NativeMethods.putIntField(netId, caller, type);
    }

    @Override // com.melveren.org.chromium.net.NetworkChangeNotifier.Natives
    public void notifyNetworksChanged(long netId, NetworkChangeNotifier caller, long[] networks) {
        // The array is handed over as is, with no copy made here, so later changes to it by the
        // caller are visible to whatever NativeMethods.putLongArray keeps.
        NativeMethods.putLongArray(netId, caller, networks);
    }

    @Override // com.melveren.org.chromium.net.NetworkChangeNotifier.Natives
    public void notifyNetworkDisconnect(long netId, NetworkChangeNotifier caller, int type, long network) {
        NativeMethods.putIntLong(netId, caller, type, network);
    }

    @Override // com.melveren.org.chromium.net.NetworkChangeNotifier.Natives
    public void notifyNetworkConnect(long netId, NetworkChangeNotifier caller, boolean connected, long network) {
        NativeMethods.putBoolLong(netId, caller, connected, network);
    }

    @Override // com.melveren.org.chromium.net.NetworkChangeNotifier.Natives
    public void notifyNetworkProperties(long netId, NetworkChangeNotifier caller, long network, boolean underlyingVpn, int isCellular) {
        // Argument order is network, boolean, then int, matching the putLongBoolInt name.
        // Reordering parameters here would send values into the wrong native slots.
        NativeMethods.putLongBoolInt(netId, caller, network, underlyingVpn, isCellular);
    }

    @Override // com.melveren.org.chromium.net.NetworkChangeNotifier.Natives
    public void notifyNetworkPreference(long netId, NetworkChangeNotifier caller, int netId2) {
        // The second id parameter is an int and is forwarded as the last argument after the
        // caller.
        NativeMethods.setFieldInt(netId, caller, netId2);
    }
}
