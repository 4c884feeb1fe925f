package com.bytedance.assem.arch.reused

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.provider.VScopeble

/**
 * Combines lifecycle ownership with VScopeble so a container can host assembled components.
 */
interface IAssembleContainer : LifecycleOwner, VScopeble {
    /**
     * True if attaching is enabled.
     */
    fun attachEnabled(): Boolean

    /**
     * Return the [View] of the container.
     */
    fun containerView(): View

    /**
     * Return the hosting [FragmentActivity], if any.
     */
    val activity: FragmentActivity?

    fun lifecycleOwner2(): LifecycleOwner?
}
