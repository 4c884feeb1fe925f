/*
 * Builds the app's shared failure and report-outcome texts by formatting string resources against
 * the application context. Each call fetches that context afresh from the service registry.
 */
package com.bytedance.i18n.magellan.strings

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider

/** The app's shared texts (failures and the customer report's outcomes), read from the app's resources. */
object CommonTextUtils {
    /**
     * The context is looked up on every call rather than held. [args] fill the resource's format
     * placeholders in order.
     */
    private fun text(id: Int, vararg args: Any): String =
        ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
            .getContext().getString(id, *args)

    fun somethingWentWrong(): String = text(R.string.magellan_something_went_wrong_try_again_later)

    fun reportSuccess(): String = text(R.string.chat_report_success)

    fun reportRepeated(): String = text(R.string.chat_report_repeated)

    /**
     * [count] is handed over as text, not a number, so the caller decides how it is written.
     */
    fun reportReachedLimit(count: String): String = text(R.string.chat_report_reached_limit, count)
}
