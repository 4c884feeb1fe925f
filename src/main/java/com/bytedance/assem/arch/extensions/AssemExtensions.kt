package com.bytedance.assem.arch.extensions

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemActivityUtils

/**
 * Where a lifecycle owner of an assembled screen lives: the fragment and the activity that host it.
 */
object AssemExtensions {
    /** The fragment [owner] is or lives in (a piece: the one hosting it); null outside a fragment. */
    @JvmStatic
    fun findFragment(owner: LifecycleOwner?): Fragment? = when (owner) {
        is Fragment -> owner
        is Assem -> AssemActivityUtils.getHostFragment(owner)
        else -> null
    }

    /** The activity [owner] is or lives in; null when it is not (or no longer) in one. */
    @JvmStatic
    fun findActivity(owner: LifecycleOwner?): FragmentActivity? = when (owner) {
        is FragmentActivity -> owner
        is Fragment -> owner.activity
        is Assem -> AssemActivityUtils.getHostActivity(owner)
        else -> null
    }
}

fun LifecycleOwner.findFragment(): Fragment? = AssemExtensions.findFragment(this)

fun LifecycleOwner.findActivity(): FragmentActivity? = AssemExtensions.findActivity(this)

/** The activity [context] is or wraps, through any layers of wrappers; null when there is none. */
fun findActivity(context: Context?): FragmentActivity? {
    var current = context
    while (current is ContextWrapper) {
        if (current is FragmentActivity) return current
        current = current.baseContext
    }
    return null
}

/**
 * The hierarchy data of class [T] under [key] that this piece's host, or an owner above it, puts
 * (Assembler.hierarchyData), read on first use.
 *
 * @throws IllegalArgumentException on that read when no owner up the tree has it.
 */
inline fun <reified T> Assem.args(key: String? = null): Lazy<T> = lazy { hierarchyData(T::class.java, key) }

/** The hierarchy data of [clazz] under [key] that this piece's host, or an owner above it, puts. */
fun <T> Assem.hierarchyData(clazz: Class<T>, key: String?): T =
    requireNotNull(ensureSupervisor()) { "$this is not assembled" }.dataStore().find(clazz, key)
