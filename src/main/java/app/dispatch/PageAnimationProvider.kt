package app.dispatch

import sparkcallback.PageAnimation

/** The transitions a Spark page opens and closes with. */
interface PageAnimationProvider {
    fun getOpenAnimation(): PageAnimation

    fun getCloseAnimation(): PageAnimation
}
