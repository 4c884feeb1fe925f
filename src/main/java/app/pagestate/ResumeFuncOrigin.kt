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
    ;

    /**
     * Only the three Manual origins count; UserVisibleHint and HybridRegister do not.
     */
    fun isManualTrigger(): Boolean {
        return this == ManualForward || this == ManualBack || this == ManualNotSure
    }
}
