package privacy2

/** An event the privacy monitor hands to [ApmReporter]; [tag] names its kind. */
interface Event {
    val tag: String
}
