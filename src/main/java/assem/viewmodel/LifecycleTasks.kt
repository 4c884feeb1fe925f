/*
 * Kotlin extension entry points that bind an Assembler setup block to a Fragment, a
 * FragmentActivity, a UIAssem or an assemble container, each passing its receiver and arguments
 * unchanged to the matching AssembleBinder method. All four are marked @MainThread. The file also
 * keeps one main-looper Handler and runOnMain, which runs a block at once when called on the main
 * thread and posts it through that handler otherwise.
 */
package assem.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import scheduling.AssemblerBinder as AssembleBinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.UIAssem
import com.bytedance.assem.arch.reused.IAssembleContainer
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import scheduling.Scheduler

/**
 * Only the fragment binding takes clearDelayToOnDestroy, which defaults to false; scheduler
 * defaults to null everywhere.
 */
@MainThread
fun Fragment.bindFragment(
    clearDelayToOnDestroy: Boolean = false,
    scheduler: Scheduler? = null,
    init: Assembler.() -> Unit
) = AssembleBinder.bindFragment(this, clearDelayToOnDestroy, scheduler, init)

@MainThread
fun FragmentActivity.bindActivity(
    scheduler: Scheduler? = null,
    init: Assembler.() -> Unit
) = AssembleBinder.bindActivity(this, scheduler, init)

@MainThread
fun UIAssem.bindUIAssem(
    scheduler: Scheduler? = null,
    init: Assembler.() -> Unit
) = AssembleBinder.bindUIAssem(this, scheduler, init)

@MainThread
fun IAssembleContainer.bindContainer(
    scheduler: Scheduler? = null,
    init: Assembler.() -> Unit
) = AssembleBinder.bindContainer(this, scheduler, init)

/**
 * Created once, bound to the main looper, and shared by every runOnMain call from a background
 * thread.
 */
val mainHandler: Handler = BPEATransmitHandler(Looper.getMainLooper())

// runs directly when already on the main thread, otherwise posts to the main handler
fun runOnMain(runnable: () -> Unit) {
    // Compares thread identity with the looper's thread, so a call from the main thread runs
    // synchronously before runOnMain returns.
    if (Thread.currentThread() == Looper.getMainLooper().thread) {
        runnable.invoke()
    } else {
        mainHandler.post { runnable.invoke() }
    }
}
