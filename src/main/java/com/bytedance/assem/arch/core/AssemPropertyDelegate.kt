/*
 * Acts as a property delegate that stores one value. Reading while the value is null throws
 * IllegalStateException. Each write stores the new value first, then passes the old and new values
 * to onValueChanged.
 */
package com.bytedance.assem.arch.core

import delegation.PropertyDelegate
import kotlin.reflect.KProperty

open class AssemPropertyDelegate<T> : PropertyDelegate<Any?, T> {

    companion object

    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {

        if (value == null) {
            throw kotlin.IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        return value!!
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val before = this.value
        this.value = value
        onValueChanged(before, value)
    }

    /**
     * The base version throws, so unless a subclass overrides it, every set stores the value and
     * then fails.
     */
    protected open fun onValueChanged(oldValue: T?, newValue: T?) {
        throw NullPointerException()
    }
}
