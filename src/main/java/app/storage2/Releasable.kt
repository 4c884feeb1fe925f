package app.storage2

interface Releasable {

    /**
     * Frees held resources; each implementer decides what that covers (none by default).
     */
    fun release() {}
}
