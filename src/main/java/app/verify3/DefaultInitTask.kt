/*
 * An init task whose init ignores the context, even when it is null, and always reports success.
 */
package app.verify3

import android.content.Context
import initialization.InitTask

class DefaultInitTask : InitTask {
    override fun init(context: Context?): Boolean = true
}
