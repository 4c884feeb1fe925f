package app.sdk.core

/**
 * Represents a flag that can be either enabled or disabled.
 */
public sealed class Flag {
    /**
     * Indicates that the flag is enabled.
     */
    public object Enabled : Flag()

    /**
     * Indicates that the flag is disabled.
     */
    public object Disabled : Flag()
}
