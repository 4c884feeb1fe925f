package lifecycle

import com.bytedance.i18n.android.magellan.basecomponent.ui.config.activity.LifecycleCallback

/** A built-in piece of every AbsActivity, called back on each lifecycle step. */
interface ActivityComponent : LifecycleCallback
