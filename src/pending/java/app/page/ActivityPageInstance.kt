/*
 * Binds an Android Activity to a page record, passing every field unchanged to the generic base
 * typed on Activity.
 */
package app.page

import android.app.Activity

/**
 * By default auto is on, singleton, reuse and first-resume skipping are off, and there is no
 * source token.
 */
data class ActivityPageInstance(
    val page: Activity,
    override val btm: String,
    override val auto: Boolean = true,
    override val singleton: Boolean = false,
    override val reuse: Boolean = false,
    override val sourceBtmToken: String? = null,
    override val ignoreSystemFirstResume: Boolean = false,
) : PageInstanceBase<Activity>(page, btm, auto, singleton, reuse, sourceBtmToken, ignoreSystemFirstResume)
