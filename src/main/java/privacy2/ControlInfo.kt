package privacy2

/**
 * What the network monitors did with an event: [isHandled] once a monitor took it over (the allow
 * list leaves it alone then), [isFuse] when its request was dropped, [isShutdown] when it goes to
 * the shutdown report, [isHttpsReplaced] when its plain-http scheme was turned into https, [isModify]
 * when a modify rule rewrote its request.
 */
data class ControlInfo(
    var isHandled: Boolean = false,
    var isFuse: Boolean = false,
    var isShutdown: Boolean = false,
    var isHttpsReplaced: Boolean = false,
    var isModify: Boolean = false,
)
