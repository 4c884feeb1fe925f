package app.env

/**
 * The list library's environment: whether it runs in a debug build, where its cell types check
 * their content-type ranges. PowerListInitializer sets it from the app at start.
 */
object PowerListEnv {
    @Volatile
    private var debug: Boolean = false

    fun isDebug(): Boolean = debug

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }
}
