/*
 * Carries the lifecycle owner, the view model store and optional factories for a view model host.
 * With the no-arg constructor, owner and store stay uninitialized. Reading them then throws
 * UninitializedPropertyAccessException. All setters are private, so values are fixed once the
 * secondary constructor has run.
 */
package torravan

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.AssemComponentProvider
import com.bytedance.assem.arch.core.AssemblerComponent
import app.scope2.VScope

class AssemViewModelScope() {
    /** The owner and store a custom scope gives, with that host's hierarchy data, services and scope. */
    constructor(
        owner: LifecycleOwner,
        store: ViewModelStore,
        rootFactory: (() -> AssemblerComponent)? = null,
        childFactory: (() -> AssemComponentProvider)? = null,
        defaultArgsFactory: (() -> VScope)? = null,
    ) : this() {
        this.owner = owner
        this.store = store
        this.rootFactory = rootFactory
        this.childFactory = childFactory
        this.defaultArgsFactory = defaultArgsFactory
    }

    /**
     * Must have been set by the secondary constructor before it is read.
     */
    lateinit var owner: LifecycleOwner
       private set

    lateinit var store: ViewModelStore
        private set

    /**
     * The factory properties are nullable, and each defaults to null when not supplied.
     */
    var rootFactory: (() -> AssemblerComponent)? = null
        private set

    var childFactory: (() -> AssemComponentProvider)? = null
        private set

    var defaultArgsFactory: (() ->VScope)? = null
        private set
}
