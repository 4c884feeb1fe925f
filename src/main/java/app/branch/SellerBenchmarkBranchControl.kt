package app.branch

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider

/** The texts of the video center's sellers (benchmark account) tab: its name, title and description. */
object SellerBenchmarkBranchControl {
    private val context
        get() = ServiceRegistry.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext()

    fun tabTitle(): CharSequence = context.getString(R.string.video_center_sellers_tab_title)

    fun inflationTitle(): CharSequence = context.getString(R.string.video_center_sellers_title)

    fun description(): CharSequence = context.getString(R.string.video_center_sellers_description)
}
