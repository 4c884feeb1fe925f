package app.remoteconfig

/** A page config that is told whether its page's config is switched on when it is read. */
interface ConfigCallback {
    fun setEnabled(value: Boolean)
}
