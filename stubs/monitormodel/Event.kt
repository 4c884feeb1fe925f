// Stand-in for the hybrid monitor SDK's event model: where a monitor event is sent (the tracking platform, the crash/perf platform, or both).
package monitormodel

object Event {
    enum class TransferTarget { Tea, Slardar, Both }
}
