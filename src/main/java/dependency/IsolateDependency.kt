package dependency

/** A page's dependency telling whether the page runs isolated from the app's own data. */
interface IsolateDependency {
    fun isIsolate(): Boolean
}
