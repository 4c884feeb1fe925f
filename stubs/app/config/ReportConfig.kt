// Stand-in for the Ixnevik SDK's report config: the SDK's settings name the context keys resolved eagerly when a context is snapshotted; none are named in this build.
package app.config

class ReportConfig(val lazyKeys: Set<String>) {
    companion object {
        val instance = ReportConfig(emptySet())
    }
}
