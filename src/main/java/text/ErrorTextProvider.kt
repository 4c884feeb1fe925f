package text

import app.registry.ServiceRegistry
import app.res.StringResources
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider

/** The text shown for a failure that brings no message of its own. */
object ErrorTextProvider {
    fun defaultErrorText(): CharSequence = ServiceRegistry.get(
        IAppContextProvider::class.java,
        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
    ).context.getString(StringResources.generalErrorMessage)
}
