package com.bytedance.i18n.magellan.infra.account_wrapper.zti

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.sdk.account.impl.d_2
import json.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.registry.ServiceRegistry
import settingsannotation.SettingsStorageKey
import settings.SettingsManager2
import app.passport.guard.TokenGuardConfigModel

/**
 * token guard配置
 */
@SettingsStorageKey(storageKey = "key_zti_token_guard_config")
interface TokenGuardConfigSettings : ISettings {

    /**
     * Supplies the fallback TokenGuardConfigModel used whenever no stored or parsable config is
     * available; it always returns a fresh default instance.
     */
    class DefaultConfigFactory {
        fun createDefaultConfig(): TokenGuardConfigModel {
            return TokenGuardConfigModel()
        }
    }

    fun getConfig(): TokenGuardConfigModel

    companion object {
        /**
         * 从本地读取zti config配置
         * @return 返回token guard配置
         */
        fun getConfig3(): TokenGuardConfigModel {
            // Goes through SettingsManager2 so reads hit the generated settings implementation and
            // its cache, not raw storage.
            return SettingsManager2.getInstance(TokenGuardConfigSettings::class.java)
                .getConfig()
        }

        /**
         * 异步将本地的token guard配置写入account sdk的settings
         * 使用的kv: sdk_key_accountSDK, token_guard_config
         */
        fun fetchAndUpdateSettingsAsync() {
            // Fire-and-forget on Dispatchers.Default: the caller is not blocked, gets no
            // completion signal, and the scope is not tied to any lifecycle.
            CoroutineScope(Dispatchers.Default).launch {
                val appSettingsKVStorage = d_2.b(
                    ServiceRegistry.first(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).context
                )
                // Writes a nested object {"sdk_key_accountSDK": {"token_guard_config": <config>}}
                // so the account SDK finds the config under those two keys.
                appSettingsKVStorage.g(
                    JSONObject().put(
                        "sdk_key_accountSDK",
                        JSONObject().put(
                            "token_guard_config",
                            buildConfigJson())
                    )
                )
            }
        }

        /**
         * 返回token guard配置的json对象
         * @return 返回token guard配置的json对象
         */
        private fun buildConfigJson(): JSONObject =
            JSONObject(GsonProvider.getGson().toJson(getConfig3()))
    }
}
