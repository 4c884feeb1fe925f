package app.bridge

/**
 * Канал, по которому поступает запрос.
 */
enum class ChannelType {
    /**
     * Each value keys at most one handler list in OrbuActivator.channelStates.
     */
    NETWORK,

    WEB,

    WEB_ROUTER,

    APP_TO_APP,

    SETTINGS,

    SDK,

    GECKO,

    SYSTEM_API,

    LIVE_SEI,

    LIVE_VIDEO,

    LIVE_AUDIO
}
