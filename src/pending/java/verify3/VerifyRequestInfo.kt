/*
 * Parses the risk JSON for a verification into a VerifyQuery that forwards its type, action,
 * parameters and accepted state to a delegate chosen by the JSON's subtype. The init block reads
 * log_id, region, subtype, detail, extension data and a maxEVS timeout, picks the delegate and
 * copies the region and subtype onto the current ErrorInfo. A failure is reported through
 * VerifyLogger and AppLog2 instead of being thrown, leaving the fields parsed so far and possibly
 * no delegate. The raw JSON is always appended as verify_data.
 */
package verify3

import android.text.TextUtils
import deviceinfo.DeviceParams
import org.json.JSONObject
import smsquery.MobileSmsVerifyQuery
import smsquery.SmsVerifyQuery
import app.verify.AppLog2
import app.verify.VerifyCore
import app.verify.VerifyLogger

/**
 * uid is only passed on to SmsVerifyQuery for the "sms" subtype.
 */
internal class VerifyRequestInfo(
    uid: String?,
    riskInfo: String?
) : VerifyQuery() {
    private val riskInfo: String?
    
    private var delegate: VerifyQuery? = null
    
    override var timeout: Int = 6000
        private set
    
    override var logId: String = ""
        private set
    
    override var settingVersion: String = ""
        private set
    
    override var region: String = ""
        private set
    
    override var subtype: String = ""
        private set
    
    override var detail: String = ""
        private set
    
    /**
     * Value returned by [extra]; starts empty.
     */
    @JvmField
    var extraInfo: String = ""
    
    override var factorType: String? = null
        private set
    
    constructor(riskInfo: String) : this(null, riskInfo)
    
    override val verifyType: Int
        get() = if (delegate == null) 0 else delegate!!.verifyType
    
    override val action: String
        get() = if (this.delegate == null) "" else this.delegate!!.action
    
    override val extra: String
        get() = extraInfo
    
    override fun appendParams(queryBuilder: StringBuilder) {
        if (delegate != null) delegate!!.appendParams(queryBuilder)
        DeviceParams.appendString(queryBuilder, "verify_data", riskInfo)
    }
    
    override fun isAccepted(): Boolean {
        if (delegate == null) return false else return delegate!!.isAccepted()
    }
    
    init {
        this.riskInfo = riskInfo
        try {
            val verifyPopDataJsonobj = JSONObject(riskInfo)
            // getString throws when log_id is absent, and malformed JSON throws in the
            // constructor; either way the rest is skipped and the catch block runs.
            logId = verifyPopDataJsonobj.getString("log_id")
            region = verifyPopDataJsonobj.optString("region")
            subtype = verifyPopDataJsonobj.optString("subtype")
            detail = verifyPopDataJsonobj.optString("detail")
            val extra = verifyPopDataJsonobj.optString("verify_ticket")
            val chBound = verifyPopDataJsonobj.optString("channel_mobile")
            val smsContent = verifyPopDataJsonobj.optString("sms_content")
            val mobile = verifyPopDataJsonobj.optString("mobile")
            val maxEVS = verifyPopDataJsonobj.optString("maxEVS")
            val extension = verifyPopDataJsonobj.optJSONObject("extension")
            if (extension != null) {
                settingVersion = extension.optString("setting_version")
                val factors = extension.optJSONArray("factors")
                // Only the first factor is read; if it is not an object, factorType stays null.
                if (factors != null && factors.length() > 0) {
                    val factor = factors.optJSONObject(0)
                    factorType = factor?.optString("type")
                }
            }
            // maxEVS "8000" gives timeout 8000; "abc" fails to parse and falls back to 6000; an
            // empty value leaves the default 6000.
            if (!TextUtils.isEmpty(maxEVS)) {
                try {
                    timeout = maxEVS.toInt()
                } catch (ignored:Exception) {
                    timeout = 6000
                }
            }
            // The listed unsupported subtypes throw into the catch below, leaving delegate null;
            // an empty or unknown subtype gets ChallengeVerifyQuery with code 0.
            when (subtype) {
                "login" -> delegate = LoginVerifyQuery()
                "idv" -> delegate = DefaultVerifyQuery()
                "sms" -> delegate = SmsVerifyQuery(uid = uid)
                "mobile_sms_verify" -> delegate = MobileSmsVerifyQuery(extra, mobile)
                "mobile_up_sms_verify" -> delegate = ChainType(extra, chBound, smsContent)
                "pwd_verify", "qa", "voice", "identify", "mobile_voice_sms_verify", "email_verify" -> throw Exception("Unsupported verify type: $subtype")
                else -> delegate = ChallengeVerifyQuery()
            }
            
            // Region and subtype reach the current ErrorInfo only after a delegate has been chosen
            // without error.
            val current = VerifyCore.getInstance()?.current
            if (current != null) {
                current.region = region
                current.subtype = subtype
            }
        } catch (e1: Exception) {
            // delegate may be null here when the failure came before or during the subtype switch.
            VerifyLogger.report(
                delegate,
                VerifyLogger.VerifyErrorCode.VERIFY_POP_INVALID_PARAMS_ERROR.code,
                0L,
                null,
                null
            )
            AppLog2.logException(e1)
        } finally {
            // reads the "useSView" flag; the result is not used
            val currentInfo = VerifyCore.getInstance().current
            val currentParams = if(currentInfo == null){ null }else{ currentInfo.params }
            val useSView = if(currentParams == null){ null }else{ currentParams.get("useSView") }
            val isUseSViewFlag = useSView is Boolean
        }
    }
}
