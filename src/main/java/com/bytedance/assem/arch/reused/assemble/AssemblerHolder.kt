/*
 * Caches one Assembler per activity, keyed by the activity's ViewModelStore, so repeated lookups
 * for the same activity return the same object. The Assembler comes from the activity-scoped
 * ViewModel provider, so it lives in that store. When an activity's entry is first created, a
 * lifecycle observer is registered on the main thread and removes the entry on ON_DESTROY.
 */
package com.bytedance.assem.arch.reused.assemble

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.LifecycleTasks
import java.util.HashMap

object AssemblerHolder {
    /**
     * Every read and write locks on this map itself, because lookups can come from any thread and
     * the destroy callback runs on the main thread.
     */
    private val assemblers = HashMap<ViewModelStore, Assembler>()

    fun getAssembler(activity: FragmentActivity): Assembler {
        val viewModelStore = activity.viewModelStore
        var assembler = synchronized(assemblers) { assemblers[viewModelStore] }
        if (assembler == null) {
            // Double-checked lookup: the first short locked read is a fast path, and the second read under
            // the lock stops two threads from both creating and registering an observer.
            synchronized(assemblers) {
                assembler = assemblers[viewModelStore]
                if (assembler == null) {
                    // The provider returns the instance already held in this store for the
                    // Assembler class, if there is one, and creates one otherwise.
                    val viewModel = ViewModelProviders.of(activity).get(Assembler::class.java)
                    assemblers[viewModelStore] = viewModel
                    assembler = viewModel
                    // Drops the cached assembler once the activity is destroyed
                    LifecycleTasks.runOnMainThread {
                        activity.lifecycle.addObserver(object : LifecycleEventObserver {
                            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                                if (event == Lifecycle.Event.ON_DESTROY) {
                                    activity.lifecycle.removeObserver(this)
                                    synchronized(assemblers) { assemblers.remove(viewModelStore) }
                                }
                            }
                        })
                    }
                }
            }
        }
        // Every path that reaches here has assigned the variable, and requireNotNull narrows it to
        // a non-null result.
        return requireNotNull(assembler)
    }
}
