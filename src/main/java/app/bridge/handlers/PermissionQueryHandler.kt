/*
 * Describes a bridge method named by the request key: whether it exists, plus its parameter and
 * result lists. It checks the provider map for the bridge type and current provider name, then the
 * config registry, and otherwise answers success = false. Every outcome, not-found included, is
 * delivered through onSuccess.
 */
package app.bridge.handlers

import dalnelio.BridgeContext as BridgeProvider
import dalnelio.BridgeType
import app.core.ConfigRegistry
import dalnelio.ProviderRegistry
import app.bridge.method.BridgeMethodBase
import bridgemodel.MethodParams
import bridgemodel.MethodResult
import dalnelio.result.ResultCreator
import app.storage2.NonNullNameProvider

class PermissionQueryHandler : BridgeMethodBase() {

    override fun handle(
        params: MethodParams,
        callback: BridgeMethodBase.BridgeCallback,
        type: BridgeType
    ) {
        val apiKey = params.key

        // Get current provider name from the service locator
        val nameProvider = serviceLocator?.get(NonNullNameProvider::class.java)
        // Without a name provider in the service locator, the lookup falls back to the "DEFAULT"
        // map.
        val providerName = nameProvider?.name ?: "DEFAULT"

        // Try to get provider map
        val providerMap = ProviderRegistry.getProviderMap(type, providerName)
        if (providerMap != null && providerMap.containsKey(apiKey)) {
            val methodResult = MethodResult().apply {
                this.success = providerMap.containsKey(apiKey)
                val provider = providerMap[apiKey]
                // Both lists are built by reflection: the provider class is instantiated twice and
                // its params and result classes once each, so each needs an accessible no-arg
                // constructor; a null params or result class leaves that list unset.
                provider?.let {
                    (it.newInstance() as BridgeProvider).getParamsClass()?.let { paramsClass ->
                        this.params = (paramsClass.newInstance() as com.bytedance.ies.dalnelio.model.params.XBaseParamModel).provideParamList()
                    }
                    (it.newInstance() as BridgeProvider).getResultClass()?.let { resultClass ->
                        this.results = (resultClass.newInstance() as ResultCreator).create()
                    }
                }
            }
            callback.onSuccess(methodResult)
            return
        }

        // Fall back to config provider
        val config = ConfigRegistry.queryConfig(apiKey, ConfigRegistry.listConfigs(type))
        if (config != null) {
            val configResult = MethodResult().apply {
                this.success = config.first
                // Null parts of the config triple become empty lists, so a found config never
                // reports null lists.
                this.params = config.second ?: emptyList()
                this.results = config.third ?: emptyList()
            }
            callback.onSuccess(configResult)
            return
        }

        // Not found in either registry
        val errorResult = MethodResult().apply {
            this.success = false
        }
        callback.onSuccess(errorResult)
    }
}
