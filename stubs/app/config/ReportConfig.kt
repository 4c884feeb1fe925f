// Stand-in for the Ixnevik SDK's report config: the SDK's settings name the context keys resolved eagerly when a context is snapshotted, and whether call-site fields are checked against the field registry; none are named in this build, so no key is eager and no check runs.
package app.config

class ReportConfig(val lazyKeys: Set<String>, val validateEnabled: Boolean = false) {
    companion object {
        val instance = ReportConfig(emptySet())
    }
}
