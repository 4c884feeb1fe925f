/*
 * Lists where a resume call came from.
 */
package app.pagestate

enum class ResumeFuncOrigin {
    System,
    ManualForward,
    ManualBack,
    ManualNotSure,
    UserVisibleHint,
    HybridRegister,
    BackInternal,
    Background,
    BackActivity,
    BackProcess,
    ON_FRAGMENT_RESUMED,
    ;

    /**
     * True only for the three manual origins: forward, back and not sure.
     */
    fun isManualTrigger(): Boolean {
        return this == ManualForward || this == ManualBack || this == ManualNotSure
    }
}
