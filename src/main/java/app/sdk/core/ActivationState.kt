package app.sdk.core

import app.bridge.OrbuActivator

/**
 * The SDK's own activation state, as the native caller and the config fetchers see it; [label] is
 * what the native side is told.
 */
enum class ActivationState(val label: String) {
    PreActive("pre_active"),
    Active("active"),
    InActive("inactive");

    companion object {
        /** Maps the bridge's channel state to the SDK's state. */
        fun fromState(state: OrbuActivator.ChannelState): ActivationState = when (state) {
            OrbuActivator.ChannelState.PRE_ACTIVE -> PreActive
            OrbuActivator.ChannelState.ENABLE -> Active
            OrbuActivator.ChannelState.DISABLE -> InActive
        }
    }
}
