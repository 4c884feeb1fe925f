/*
 * Abstract fragment host callback whose internal constructor hands the activity, context, handler
 * and window animations unchanged to the superclass constructor.
 */
package androidx.fragment.app

import android.app.Activity
import android.content.Context
import android.os.Handler

// Delegate scene 的 HostCallback
internal abstract class DelegateSceneHostCallBacks<E> : FragmentHostCallback<E> {
    internal constructor(activity: Activity, context: Context, handler: Handler, windowAnimations: Int)
        : super(activity, context, handler, windowAnimations)
}
