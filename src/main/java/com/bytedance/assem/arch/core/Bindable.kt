package com.bytedance.assem.arch.core

/** A piece that carries values for the pieces bound to it, each under its [BindingKey]. */
interface Bindable {
    fun getBindings(): Map<BindingKey<*>, Any>

    fun addBindings(bindings: Map<BindingKey<*>, Any>)
}

/** The key of one bound value of type [T]. */
class BindingKey<T>(val name: String) {
    override fun toString(): String = "BindingKey($name)"
}

/** A piece's bound values; binding one piece to another hands it the first one's values. */
class BindingStore {
    private val bindings = LinkedHashMap<BindingKey<*>, Any>()

    fun getBindings(): Map<BindingKey<*>, Any> = synchronized(bindings) { LinkedHashMap(bindings) }

    fun addBindings(bindings: Map<BindingKey<*>, Any>) {
        synchronized(this.bindings) { this.bindings.putAll(bindings) }
    }

    fun bind(from: Bindable, to: Bindable) {
        to.addBindings(from.getBindings())
    }
}

/** The bindings of a receiver that carries none. */
class NoopBinding : Bindable {
    override fun getBindings(): Map<BindingKey<*>, Any> = emptyMap()

    override fun addBindings(bindings: Map<BindingKey<*>, Any>) {}
}
