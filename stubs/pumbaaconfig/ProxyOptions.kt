// Stand-in for the Ixnevik SDK's init options: the app's common proxy with the names and config it hands the SDK (IIxnevikService.init's proxy).
package pumbaaconfig

import app.proxy.CommonProxy
import jsonconfig.JsonConfigSupplier
import ruleengine.config.ConfigIdentifiable

data class ProxyOptions(
    val common: CommonProxy,
    val custom: ConfigIdentifiable,
    val extra: JsonConfigSupplier,
)
