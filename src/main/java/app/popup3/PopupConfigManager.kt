/*
 * Keeps popup configs in memory and answers lookups on them. findConfig matches a popup id against
 * the main list and then the fallback list, and getBusinessData and hasLayer build on its result.
 * isAllowed hands the decision, together with globalConfig, to the first IGlobalController from
 * ServiceRegistry.
 */
package app.popup3

import app.registry.ServiceRegistry
import app.jalnemex.rules.ViewCondition
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject
import com.quadador.i18n.library.popupmanager.extension.rule.IGlobalController

object PopupConfigManager {
    val state = MutableStateFlow(ConfigState.INACTIVE)

    private var globalConfig: GlobalConfig? = null
    private var configs = arrayListOf<ConfigModel>()
    private var fallbackConfigs = arrayListOf<ConfigModel>()

    /**
     * finished() runs in both branches; notYet runs only when state is not DONE and finished()
     * returned false, and the result is always the value of finished().
     */
    fun ifDoneOrElse(finished: () -> Boolean, notYet: () -> Unit) =
        if (state.value == ConfigState.DONE) finished() else finished().also {
            if (!it) notYet()
        }

    /**
     * Prefers extra.business as a JSON object; otherwise it parses business as a JSON string, and
     * returns an empty object when that string is missing, empty or malformed.
     */
    fun getBusinessData(popup: ViewCondition<*>): JSONObject =
        findConfig(popup)?.extra?.optJSONObject("business") ?: run {
            findConfig(popup)?.extra?.optString("business").let {
                if (it.isNullOrEmpty()) JSONObject()
                else try {
                    JSONObject(it)
                } catch (e: Exception) {
                    JSONObject()
                }
            }
        }

    /*
    * 先查找主配置列表
    * 如果没有且弹窗允许，再查找备用配置列表
    * */
    fun findConfig(popup: ViewCondition<*>): ConfigModel? {
        var config: ConfigModel? = null

        // Within each list the first id match wins, and later duplicates are ignored.
        for (con in configs) {
            if (con.id == popup.id) {
                config = con
                break
            }
        }

        if (config == null) {
            if (popup.isEnabled()) {
                for (con in fallbackConfigs) {
                    if (con.id == popup.id) {
                        config = con
                        break
                    }
                }
            }
        }

        return config
    }

    fun hasLayer(popup: ViewCondition<*>, id: String): Boolean =
        findConfig(popup)?.layers?.contains(id) ?: false

    fun isAllowed(popupId: String, layerId: String): Boolean =
        ServiceRegistry.first(
            IGlobalController::class.java,
            "com/magellan/i18n/library/popupmanager/extension/rule/IGlobalController"
        )
            .isAllowed(
                popupId,
                layerId,
                globalConfig,
            )
}
