package app.hybrid.kit

import callbacks.BaseValueHolder

/**
 * A chainable three-argument callback that subclasses implement to receive a kit view, an event
 * name and optional params.
 */
public abstract class KitJsEventListener : BaseValueHolder<KitJsEventListener>(), Function3<KitView, String, Any?, Unit> {
    public abstract override fun invoke(kitView: KitView, eventName: String, params: Any?): Unit
}
