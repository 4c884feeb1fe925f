package hookmap

import app.network.ApiHookRegistry

/**
 * Names a hooked API by its hook id for reports: the "declaring.class.method" signature that the
 * hook table gives for that id, or null for an id the table does not hold.
 */
object ConfigHolder {
    fun functionSigName(hookId: Int): String? = ApiHookRegistry.getHook(hookId)?.hookMethods
}
