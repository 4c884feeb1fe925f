/*
 * Base for verify queries: subclasses supply the type, action, subtype and other fields, and
 * buildQuery turns them into a query string. buildQuery starts a VerifyQueryBuilder from the type,
 * action and activity, then adds the preload, spark and hide_loading flags. It next adds the
 * string pairs configured for this subtype in the current ErrorInfo params and ends with the
 * subclass's appendParams, so subclass parameters always come last.
 */
package verify3

import android.app.Activity
import deviceinfo.DeviceParams
import querybuilder.VerifyQueryBuilder
import verify.ErrorInfo
import app.verify.VerifyCore

internal abstract class VerifyQuery {
    var activity: Activity? = null
    
    var spark = true
    var loaded = false
    var closable = true
    var hideBack = true
    private var preload = false
    
    
    abstract val verifyType: Int
    abstract val action: String
    abstract val subtype: String
    abstract fun appendParams(queryBuilder: StringBuilder)
    abstract val factorType: String?
    abstract val region: String
    abstract val detail: String
    abstract val logId: String
    abstract val extra: String
    abstract val timeout: Int
    abstract val settingVersion: String
    
    
    /**
     * VerifyRequestInfo overrides isAccepted to ask its delegate, so a value set here has no
     * effect on that class's result.
     */
    open fun setAccepted(passedAccepted: Boolean) {
        accepted = passedAccepted
    }
    
    
    private var accepted = false
    
    
    open fun isAccepted(): Boolean {
        return accepted
    }
    
    fun buildQuery():String {
        val queryBuilder = VerifyQueryBuilder.createBuilder(this.verifyType, this.action, this.activity)
        
        if(preload)
            DeviceParams.appendInt(queryBuilder, "preload", 1)
        
        // The spark parameter is sent on every query, as 1 or 0.
        if(spark){
            DeviceParams.appendInt(queryBuilder, "spark", 1)
        }else{
            DeviceParams.appendInt(queryBuilder, "spark", 0)
        }
        
        // Only DefaultVerifyQuery (and a VerifyRequestInfo delegating to it) reports type 15.
        if(verifyType == 15){
            DeviceParams.appendInt(queryBuilder, "hide_loading", 1)
        }
        
        // extra query params configured for this subtype
        val current: ErrorInfo? = VerifyCore.getInstance().current
        
        val verifyParams = current?.params
        if (verifyParams != null) {
            // With params {"sms": {"a": "1", "b": 2}} and subtype "sms", only a=1 is appended; any
            // entry whose key or value is not a String is skipped.
            val subtypeParamsObj = verifyParams[subtype]
            if (subtypeParamsObj is Map<*, *>) {
                for (entry  in subtypeParamsObj.entries) {
                    val keyObj = entry.key
                    var keyStr: String? = null
                    if (keyObj is String) {
                        keyStr = keyObj
                    }
                    
                    val valueObj = entry.value
                    
                    if (keyStr != null && valueObj is String) {
                        DeviceParams.appendString(queryBuilder, keyStr, valueObj)
                    }
                }
            }
        }
        
        appendParams(queryBuilder)
        return queryBuilder.toString()
    }
}
