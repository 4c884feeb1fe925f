package com.bytedance.assem.arch.core

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import assem.viewmodel.PageInfo2
import com.bytedance.assem.arch.reused.assemble.AssemblerHolder
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.assem.arch.view.UISlotAssem
import scheduling.Scheduler

/**
 * The assembly of one activity's screen, kept in the activity's ViewModelStore: for the activity
 * and each fragment or piece in it (its owners), the hierarchy data ([AssemblerComponent]) and
 * services ([AssemComponentProvider]) that the owner's pieces and view models read.
 */
class Assembler : ViewModel() {
    private val components = HashMap<Any, AssemblerComponent>()
    private val serviceComponents = HashMap<Any, AssemComponentProvider>()
    private val supervisors = HashMap<Any, AssemSupervisor>()
    private val schedulers = HashMap<Any, Scheduler>()

    /** The activity this assembler belongs to; set by [of]. */
    var activity: FragmentActivity? = null
        internal set

    fun getComponent(owner: Any?): AssemblerComponent? = owner?.let { synchronized(this) { components[it] } }

    fun addComponent(owner: Any, component: AssemblerComponent) {
        synchronized(this) { components[owner] = component }
    }

    fun getServiceComponent(owner: Any?): AssemComponentProvider? =
        owner?.let { synchronized(this) { serviceComponents[it] } }

    fun addServiceComponent(owner: Any, component: AssemComponentProvider) {
        synchronized(this) { serviceComponents[owner] = component }
    }

    fun getSupervisor(owner: Any?): AssemSupervisor? = owner?.let { synchronized(this) { supervisors[it] } }

    /** The supervisor of the pieces [owner] hosts, if it has one yet. */
    fun findSupervisor(owner: LifecycleOwner): AssemSupervisor? = getSupervisor(owner)

    fun addSupervisor(owner: Any, supervisor: AssemSupervisor) {
        synchronized(this) { supervisors[owner] = supervisor }
    }

    /** The scheduler bound to [owner] by its assemble call, if any. */
    fun getScheduler(owner: Any?): Scheduler? = owner?.let { synchronized(this) { schedulers[it] } }

    fun putScheduler(owner: Any, scheduler: Scheduler?) {
        synchronized(this) { if (scheduler == null) schedulers.remove(owner) else schedulers[owner] = scheduler }
    }

    /** The supervisor of the pieces [owner] hosts, made on first use with [owner]'s data and services. */
    fun supervisorOf(owner: LifecycleOwner): AssemSupervisor {
        getSupervisor(owner)?.let { return it }
        val context = (owner as? Fragment)?.context ?: activity
        val created = AssemSupervisor.create(owner, context, componentOf(owner), providerOf(owner))
        addSupervisor(owner, created)
        return created
    }

    /**
     * Adds the UI piece [block] describes to the pieces of [owner] (an activity, fragment or piece);
     * it takes over its container view and follows [owner]'s lifecycle.
     */
    fun uiContentAssem(owner: LifecycleOwner, block: UIContentBuilder.() -> Unit): UIContentAssem {
        val assem = UIContentBuilder().apply(block).build()
        val supervisor = supervisorOf(owner)
        supervisor.attach(assem, null)
        supervisor.addAssem(assem)
        return assem
    }

    /** Adds the piece without a view that [block] describes to the pieces of [owner]; it follows [owner]'s lifecycle. */
    fun assem(owner: LifecycleOwner, block: AssemBuilder.() -> Unit): Assem {
        val assem = AssemBuilder().apply(block).build()
        val supervisor = supervisorOf(owner)
        supervisor.attach(assem, null)
        supervisor.addAssem(assem)
        return assem
    }

    /**
     * Adds the slot piece [block] describes to the pieces of [owner] (an activity, fragment or UI
     * piece whose view exists): it adds its layout to the slot view of [owner]'s view and follows
     * [owner]'s lifecycle.
     */
    fun uiSlotAssem(owner: LifecycleOwner, block: UISlotBuilder.() -> Unit): UISlotAssem {
        val assem = UISlotBuilder().apply(block).build()
        val supervisor = supervisorOf(owner)
        if (supervisor.getRootView() == null) supervisor.setRootView(rootViewOf(owner))
        supervisor.attach(assem, null)
        supervisor.addAssem(assem)
        return assem
    }

    /**
     * Puts the hierarchy data that [block] sets on [owner]: its pieces, and the owners below it,
     * read it by its class (the data's own class unless the holder names another) and key.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : PageInfo2> hierarchyData(owner: LifecycleOwner, block: AssemDataHolder<T>.() -> Unit) {
        val id = AssemDataHolder<T>().apply(block).toIdentifier()
        componentOf(owner).put(id.c.java as Class<T>, id.a, id.b)
    }

    /** Adds a UI piece's children: runs each step of its config's [UIAssemConfig.children]. */
    fun assembleSlots(children: List<Assembler.() -> Unit>) {
        children.forEach { it(this) }
    }

    /** After a UI piece's config changed: adds the children that the [old] config did not have. */
    fun assembleContent(children: List<Assembler.() -> Unit>, old: List<Assembler.() -> Unit>) {
        children.filterNot { it in old }.forEach { it(this) }
    }

    private fun rootViewOf(owner: LifecycleOwner): View? = when (owner) {
        is UIAssem -> if (owner.hasContainerView()) owner.containerView else null
        is UIContentAssem -> if (owner.hasContainerView()) owner.containerView else null
        is Fragment -> owner.view
        is Activity -> owner.window?.decorView
        else -> null
    }

    /** Forgets [owner]'s data and services, as its destruction does. */
    fun removeComponent(owner: Any) {
        synchronized(this) {
            supervisors.remove(owner)
            schedulers.remove(owner)
            components.remove(owner)?.clear()
            serviceComponents.remove(owner)?.clear()
        }
    }

    /**
     * The hierarchy data of [owner] (null: the activity). An owner that has none yet gets one,
     * under its parent's: a fragment's parent is its parent fragment or else the activity, any
     * other owner's the activity. It is dropped when the owner is destroyed.
     */
    fun componentOf(owner: Any?): AssemblerComponent {
        val key = owner ?: requireNotNull(activity)
        getComponent(key)?.let { return it }
        val created = AssemblerComponent(parentOf(key)?.let { componentOf(it) })
        addComponent(key, created)
        removeOnDestroy(key)
        return created
    }

    /** The hierarchy services of [owner] (null: the activity), made as [componentOf] makes data. */
    fun providerOf(owner: Any?): AssemComponentProvider {
        val key = owner ?: requireNotNull(activity)
        getServiceComponent(key)?.let { return it }
        val created = AssemComponentProvider(parentOf(key)?.let { providerOf(it) })
        addServiceComponent(key, created)
        removeOnDestroy(key)
        return created
    }

    private fun parentOf(owner: Any): Any? = when {
        owner === activity -> null
        owner is Fragment -> owner.parentFragment ?: owner.activity
        else -> activity
    }

    private fun removeOnDestroy(owner: Any) {
        if (owner === activity || owner !is LifecycleOwner) return
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    removeComponent(owner)
                }
            }
        })
    }

    override fun onCleared() {
        synchronized(this) {
            components.values.forEach { it.clear() }
            serviceComponents.values.forEach { it.clear() }
            components.clear()
            serviceComponents.clear()
            supervisors.clear()
        }
    }

    /** Gives each activity's one assembler: `Assembler.defaultFactory[activity]`. */
    object Factory {
        operator fun get(activity: FragmentActivity): Assembler =
            AssemblerHolder.getAssembler(activity).also { if (it.activity == null) it.activity = activity }
    }

    companion object {
        @JvmField
        val defaultFactory = Factory

        /** The assembler of [activity]. */
        @JvmStatic
        fun of(activity: FragmentActivity): Assembler = defaultFactory[activity]
    }
}
