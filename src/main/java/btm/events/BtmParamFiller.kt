/*
 * Fills btm tracking parameters into event models. buildEventParams derives a map from a btm id.
 * It covers the chain, page show and instance ids, extras from registered appenders, the btm key,
 * up to two previous units, page params and any requested page fields. fillModel and fillV2Model
 * handle events carrying "btm_id": the id is removed, replaced by that map, and the model is
 * passed to ModelDispatcher. V1 events without it get backup parameters and appender output merged
 * in instead.
 */
package btm.events

import app.btm.BtmPageTracker
import app.btm.page.PageRecorder
import app.btm.util.BtmFormatUtil
import logger.BtmLogger
import app.log2.PageErrorReporter
import btm.model.BtmModel
import btm.model.EventModelV3
import app.page.PageParamKey as PageParam
import app.settings.BtmSettings
import bcm.cache.BcmConfigRegistry
import bcm.cache.BcmCache
import bcm.chain.BtmChainParamAppender
import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.bcm.impl.model.BcmPageInfo
import com.bytedance.android.btm.api.util.LazyKt
import com.bytedance.android.btm.impl.BtmServiceImpl
import com.bytedance.android.btm.impl.page.model.PageInfo
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

object BtmParamFiller {
    /**
     * Created on first use with BcmCache and BtmChainParamAppender first. Added appenders run
     * after them. Copy-on-write so an add during notifyAppenders does not break the iteration.
     */
    private val appenders: CopyOnWriteArrayList<Appender> by LazyKt.lazyNonNull {
        CopyOnWriteArrayList<Appender>().apply {
            add(BcmCache)
            add(BtmChainParamAppender())
        }
    }

    /**
     * Appenders run in list order on one map, so a later appender sees and may overwrite earlier
     * keys. originParam is null when building fresh params and is the event JSON when merging into
     * an existing event.
     */
    private fun notifyAppenders(
        event: String?,
        btmId: String,
        originParam: JSONObject?,
        result: MutableMap<String, Any?>
    ) {
        appenders.forEach {
            it.append(event, btmId, originParam, result)
        }
    }

    fun addAppender(appender: Appender) = appenders.add(appender)

    /**
     * 生成事件的btm参数
     * @param btmId 指定的btmId
     * @param btmChainLength 生成btm_chain的长度
     * @param event 事件的动作描述
     * @param extraParams 额外添加的参数
     * */
    fun buildEventParams(
        btmId: String?,
        btmChainLength: Int = 0,
        event: String? = null,
        pageInfo: PageInfo? = null,
        extraParams: Set<PageParam> = setOf()
    ): MutableMap<String, Any?> {
        // Linked map keeps keys in insertion order when they are later copied to JSON.
        val map = linkedMapOf<String, Any?>()
        if (btmId.isNullOrEmpty()) return map
        if (btmChainLength > 0) {
            // Only added for a positive length. The default 0 means fillFromBtmId never adds a
            // chain.
            map["btm_chain"] = BtmServiceImpl.chainRecorderExp.getBtmChainJson(btmId, btmChainLength)
        }
        val btmPageInfo = PageRecorder.getBtmPageInfo(btmId)
        if (btmPageInfo != null) {
            val settings = BtmSettings.getSettings()
            map["btm_show_id"] = btmPageInfo.pageShowId
            // A value of 1 drops the instance and unit id keys here and for both previous units
            // below.
            if (settings.optimize.removeNeedlessEventKey != 1) {
                map["btm_instance_id"] = btmPageInfo.instanceId
            }
        }
        // add append params
        notifyAppenders(event, btmId, null, map)
        // Without a non-default key the map carries only chain, page and appender keys, with no
        // btm or previous-unit fields.
        val btm = BtmFormatUtil.getNonDefaultKey(btmId) ?: return map
        map["btm"] = btm
        map["btm_unit_id"] = btmId
        // 查找pre_btmId
        val preBtmId =
            BtmServiceImpl.chainRecorderExp.getPreBtm(btmId)
        val btmPre = BtmFormatUtil.getNonDefaultKey(preBtmId)
        if (!btmPre.isNullOrEmpty()) {
            map["btm_pre"] = btmPre
            val settings = BtmSettings.getSettings()
            if (settings.optimize.removeNeedlessEventKey != 1) {
                map["btm_pre_unit_id"] = preBtmId
            }
        }
        val preBtmId2 = BtmServiceImpl.chainRecorderExp.getPreBtm(preBtmId)
        val btmPre2 = BtmFormatUtil.getNonDefaultKey(preBtmId2)
        if (!btmPre2.isNullOrEmpty()) {
            map["btm_ppre"] = btmPre2
            if (BtmSettings.getSettings().optimize.removeNeedlessEventKey != 1) {
                map["btm_ppre_unit_id"] = preBtmId2
            }
        }
        // Written whether or not a previous btm key was found.
        map["btm_pre_show_id"] = PageRecorder.getBtmPageId(preBtmId)
        if (BtmLogger.getInitOptTag().isNotEmpty()) {
            map["btm_init_opt_tag"] = BtmLogger.getInitOptTag()
        }
        if (BtmSettings.settings.bcmConfig().appendBtmPageParams) {
            // Only a BcmPageInfo whose ecom_entrance converts to a non-empty object adds
            // btm_page_params.
            val pageParams = (pageInfo as? BcmPageInfo)?.pageParams
            val pageParamsJsonObj: JSONObject? =
                pageParams?.get("ecom_entrance")?.toJSONObject()?.let { object1 ->
                    object1.takeIf { it.length() > 0 }      // 截取非空 object
                }
            pageParamsJsonObj?.let {
                map["btm_page_params"] = it            // 将 pageParams 添加到map
            }
        }
        // Each requested PageParam adds at most one key. PRE_UNIT_PARAMS uses the previous unit id
        // found above.
        extraParams.forEach {
            fillParam(it, map, preBtmId, pageInfo)
        }
        return map
    }

    /**
     * Backup parameters go in first. When loadBcmParamsSwitch is on and the event has btm_unit_id,
     * appenders fill a fresh map using the event JSON as origin, and that map is merged back.
     */
    private fun fillUnitParams(eventName: String?, eventParam: JSONObject, fromBtmIdNull: Boolean) {
        // 注入backup的参数
        BackupBtmHelper.addBackupParams(eventName, eventParam, fromBtmIdNull)
        if (BtmSettings.settings.bcmConfig().loadBcmParamsSwitch) {
            if (eventParam.has("btm_unit_id")) {
                val map = linkedMapOf<String, Any?>()
                val btmUnitId: String = eventParam.optString("btm_unit_id")
                notifyAppenders(eventName, btmUnitId, eventParam, map)
                mergeParams(map, eventParam)
            }
        }
    }

    private fun hasBtmKeys(json: JSONObject): Boolean {
        return json.has("btm") || json.has("btm_pre") || json.has("btm_ppre")
    }

    /**
     * putOpt skips null keys and values, so a null entry never removes a value the event already
     * has. Non-null entries overwrite.
     */
    private fun mergeParams(btmParamsMap: Map<String, Any?>, json: JSONObject) {
        btmParamsMap.forEach {
            json.putOpt(it.key, it.value)
        }
    }

    /**
     * btm_id is removed before anything else, so it never stays in the event. An empty id takes
     * the backup path. An id with fewer than five dot parts, such as "a.b.c.d", is reported but
     * still expanded.
     */
    private fun fillFromBtmId(event: String?, json: JSONObject) {
        if (json.has("btm_id")) {
            val btmId = json.optString("btm_id")
            json.remove("btm_id")
            if (btmId.isEmpty()) {
                return fillUnitParams(event, json, true)
            }
            val keys = btmId.split(".")
            if (keys.size < 5) {
                PageErrorReporter.reportError(
                    code = 1124,
                    msg = "BtmEventParamFiller fillJSON, $event btm_id is $btmId"
                )
            }
            val btmParamsMap =
                buildEventParams(
                    btmId,
                    event = event
                )
            // Built values replace same-named keys already in the event.
            mergeParams(btmParamsMap, json)
        }
    }

    /**
     * Returns the same model with its params mutated. Without btm_id, a lancet model that already
     * has btm keys is dispatched before unit params are filled.
     */
    fun fillModel(model: BtmModel): BtmModel {
        val params = model.getParams() ?: return model
        BtmPageTracker.handleEventModel(model)
        if (params.has("btm_id")) {
            fillFromBtmId(model.getEventName(), params)
            ModelDispatcher.onModelV1(model)
        } else {
            if (hasBtmKeys(params) && model.from_lancet) {
                ModelDispatcher.onModelV1(model)
            }
            fillUnitParams(model.getEventName(), params, false)
        }
        return model
    }

    /**
     * Only events with btm_id are filled and dispatched. Others are returned unchanged.
     */
    fun fillV2Model(model: EventModelV3): EventModelV3 {
        val params = model.params ?: return model
        if (params.has("btm_id")) {
            fillFromBtmId(model.event, params)
            ModelDispatcher.onModelV2(model)
        }
        return model
    }

    /**
     * Page fields come out null when pageInfo is null, and mergeParams later skips them. Enum
     * values not listed here add nothing.
     */
    private fun fillParam(param: PageParam, result: MutableMap<String, Any?>, preBtm: String?, pageInfo: PageInfo?) {
        when (param) {
            PageParam.STEP -> {
                result["step"] = pageInfo?.step
            }
            PageParam.FIRST_SHOW -> {
                result["first_show"] = pageInfo?.firstShow
            }
            PageParam.LAUNCH_ID -> {
                result["launch_id"] = BtmServiceImpl.launchIdExp
            }
            PageParam.IS_FROM_BACKGROUND -> {
                result["is_from_background"] = pageInfo?.isFromBackground
            }
            PageParam.SCENE -> {
                result["scene"] = pageInfo?.scene
            }
            PageParam.ENTER_TIME -> {
                result["enter_time"] = pageInfo?.enterTime
            }
            PageParam.PRE_UNIT_PARAMS -> {
                // Merges only the cached unit params of the pre unit whose businesses are enabled.
                // An empty object is written when nothing is cached.
                val finalParams = BcmParams()
                BcmCache.getContent(preBtm)?.let {
                    it.unitParams?.forEach { (name, bcmParams) ->
                        if (BcmConfigRegistry.isEnabled(name)) finalParams.merge(bcmParams)
                    }
                }
                result["btm_pre_unit_params"] = finalParams.toJSON()
            }
            else -> {
            }
        }
    }

    /**
     * A fun interface, so addAppender accepts a lambda. The implementation writes its keys into
     * appendParam.
     */
    fun interface Appender {
        fun append(event: String?, btmId: String, originParam: JSONObject?, appendParam: MutableMap<String, Any?>)
    }
}
