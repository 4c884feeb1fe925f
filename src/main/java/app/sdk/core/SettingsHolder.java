package app.sdk.core;

import org.jetbrains.annotations.NotNull;

import app.bridge.OrbuActivator;

public final class SettingsHolder {

    @NotNull
    public volatile OrbuActivator.ChannelState state = OrbuActivator.ChannelState.DISABLE;

    /** The folder under the app's files folder whose crash logs the SDK tracks and sends. */
    @NotNull
    public volatile String crashLogPath = "/crash";
}
