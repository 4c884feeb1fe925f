/*
 * Builds request URLs by passing them to addCommonParams on the first CommonParamsProvider that
 * ServiceRegistry returns for the given key. No other member is overridden.
 */
package app.commonparams2

import app.common.CommonParamsProvider
import app.registry.ServiceRegistry
class CommonParamsService : CommonParams {
    override fun buildUrl(url: String, isApi: Boolean): String {
        return ServiceRegistry.first(
            CommonParamsProvider::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ICommonParamsService"
        )
            .addCommonParams(url, isApi)
    }
}
