package lifecycle

/**
 * The base of the app's activity lifecycle callbacks: each call does nothing unless a subclass
 * takes it.
 */
abstract class BaseActivityCallbacks : ActivityLifecycleListener
