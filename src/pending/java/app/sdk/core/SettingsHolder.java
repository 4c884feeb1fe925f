package app.sdk.core;

import org.jetbrains.annotations.NotNull;

import app.bridge.OrbuActivator;

public final class SettingsHolder {

    @NotNull
    public volatile OrbuActivator.ChannelState state = OrbuActivator.ChannelState.DISABLE;
}
