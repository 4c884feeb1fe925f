package startup.metrics

/**
 * The IM client's timed operations: ImMonitor.begin/end report how long each took.
 */
class MetricEvent private constructor() {
    /** Each type's duration is reported under its event name. */
    enum class Type(val eventName: String) {
        /** A message send, from the call to its result (DefaultIMUseCaseCenter.sendMessage). */
        SEND_MSG("im_send_msg_duration"),
    }
}
