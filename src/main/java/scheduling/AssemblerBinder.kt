package scheduling

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import assem.event.DurationSample
import assem.event.TaskRunner
import assem.performance.AssemContainerInitEvent
import com.bytedance.assem.arch.core.AssemSupervisor
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.UIAssem
import com.bytedance.assem.arch.reused.IAssembleContainer

/**
 * Binds an owner (activity, fragment, UI piece or list container) to its activity's [Assembler]
 * with the scheduler its assemble call was given, then runs the call's block on that assembler.
 */
object AssemblerBinder {
    /**
     * Keeps [scheduler] in [assembler] under [owner], where the owner's piece tasks look it up; a
     * null scheduler drops the one bound before.
     */
    @Suppress("UNUSED_PARAMETER")
    fun bindScheduler(owner: Any, scheduler: Scheduler?, supervisor: AssemSupervisor, assembler: Assembler) {
        assembler.putScheduler(owner, scheduler)
    }

    /**
     * A fragment's pieces; unless [clearDelayToOnDestroy], the fragment's data and services go
     * with its view rather than with the fragment.
     */
    fun bindFragment(fragment: Fragment, clearDelayToOnDestroy: Boolean, scheduler: Scheduler?, init: Assembler.() -> Unit) {
        val assembler = bind(fragment, fragment.requireActivity(), scheduler)
        if (!clearDelayToOnDestroy) {
            fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewOwner ->
                viewOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            source.lifecycle.removeObserver(this)
                            assembler.removeComponent(fragment)
                        }
                    }
                })
            }
        }
        runInit(assembler, init)
    }

    fun bindActivity(activity: FragmentActivity, scheduler: Scheduler?, init: Assembler.() -> Unit) =
        runInit(bind(activity, activity, scheduler), init)

    /** A UI piece's children; a piece outside any activity assembles nothing. */
    fun bindUIAssem(assem: UIAssem, scheduler: Scheduler?, init: Assembler.() -> Unit) {
        val activity = assem.activity ?: return
        runInit(bind(assem, activity, scheduler), init)
    }

    /** A list container's pieces; a container outside any activity assembles nothing. */
    fun bindContainer(container: IAssembleContainer, scheduler: Scheduler?, init: Assembler.() -> Unit) {
        val activity = container.activity ?: return
        runInit(bind(container, activity, scheduler), init)
    }

    private fun bind(owner: LifecycleOwner, activity: FragmentActivity, scheduler: Scheduler?): Assembler {
        val assembler = Assembler.of(activity)
        bindScheduler(owner, scheduler, assembler.supervisorOf(owner), assembler)
        return assembler
    }

    /** Runs [init] on [assembler], timed as the container's init. */
    fun runInit(assembler: Assembler, init: Assembler.() -> Unit) {
        TaskRunner.runWithPerformance(AssemContainerInitEvent, DurationSample()) { assembler.init() }
    }
}
