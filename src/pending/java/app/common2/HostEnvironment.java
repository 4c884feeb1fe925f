/*
 * Declares what a host supplies: application context, app id, settings, login state, an account
 * callback that may be null, storage, network client, event reporter, and debug and overseas
 * flags.
 */
package app.common2;

import android.content.Context;

import androidx.annotation.Nullable;

import csrf.CsrfCallback;
import csrf.EventReporter;

public interface HostEnvironment {
    Context getApplicationContext();

    String getAppId();

    settings.Settings getSettings();

    boolean isLogin();

    @Nullable
    CsrfCallback getAccount();

    storage.Storage getStorage();

    network.NetworkClient getNetwork();

    EventReporter getMonitor();

    boolean isDebug();

    boolean isOverseas();
}
