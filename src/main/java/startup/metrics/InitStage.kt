/*
 * Declaration order sets the stage order that the helper's comparisons depend on.
 */
package startup.metrics

enum class InitStage(private val value: String) {
    INSTANTIATE("INSTANTIATE"),
    LOGIN("LOGIN"),
    DATA_SYNC("DATA_SYNC"),
    COMPLETED("COMPLETED")
}
