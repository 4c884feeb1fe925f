package app.hybrid.kit

import callbacks.BaseValueHolder

/**
 * Combines the value-holder base with the KitLifecycle contract.
 */
public abstract class KitBaseLifecycle : BaseValueHolder<KitLifecycle>(), KitLifecycle
