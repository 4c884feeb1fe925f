package app.ui.lifecycle

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * What a popup layer and its popups are bound to: the activity they show over and the lifecycle
 * owner (the activity or a fragment) whose lifecycle they follow.
 */
open class LifecycleBinder(val activity: Activity?, private val owner: LifecycleOwner) : LifecycleOwner {
    override val lifecycle: Lifecycle
        get() = owner.lifecycle

    fun addLifecycleObserver(observer: LifecycleObserver) {
        owner.lifecycle.addObserver(observer)
    }
}
