package activityconfig

import activityscope.ModuleScope

/** One part of an activity's page setup (its system bars), applied when the activity is created. */
interface ModuleConfig {
    fun apply(scope: ModuleScope)
}
