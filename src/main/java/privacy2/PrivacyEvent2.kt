/*
 * Holds one privacy-check event as a mutable data class whose constructor fields record the call,
 * its context and its control settings. The check-mode queries read only controlExtra.checkModes.
 * copyBase builds a partial copy: it gives the copy its own controlExtra and startedExtraInfo,
 * shares dataTypes and contextInfo, and resets every other field it does not pass. equals and
 * hashCode are written by hand over the same full field set and replace the generated ones.
 * setThrowableWithStack keeps the stack string and the throwable in step, and toString prints only
 * a few identifying fields.
 */
package privacy2

import app.logging.ThrowableFormatter
import app.pdp.CheckMode
import com.bytedance.helios.api.consumer.AnchorExtra
import com.bytedance.helios.api.consumer.ClosureExtra
import com.bytedance.helios.api.consumer.ControlExtra
import com.bytedance.helios.api.consumer.FrequencyExtra
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 隐私检测事件
 * 支持同步/异步检测模式
 */
data class PrivacyEvent2(
    val eventSource: String = "bytex",
    //申请的资源
    var resourceId: String = "",
    //事件ID
    var eventId: Int = 0,
    //事件名称
    var eventName: String = "",
    //事件子类型
    var eventSubType: String = "",
    //事件调用的Throwable
    var eventCallThrowable: Throwable? = null,
    //事件调用的stack,独立出来，不计入[startedExtraInfo]
    var eventCallStackStr: String = "",
    //事件调用时的页面栈
    var eventPageStackStr: String = "",
    //事件回调时的应用状态,True表示回调时应用处于后台,False表示回调时应用处于前台
    var isBackStarted: Boolean = false,
    //触发事件的场景
    var eventTriggerScene: String = "",
    var eventCurrentPage: String = "",
    //事件所属进程ID
    var eventProcessId: Int = 0,
    //事件开始时间
    var startedTime: Long = 0,
    //离线化信息
    val offlineExtra: MutableMap<String, String> = mutableMapOf(),
    //事件附加信息
    var startedExtraInfo: ConcurrentHashMap<String, Any> = ConcurrentHashMap(),
    //日志类型
    var eventLogType: String = "",
    //事件类型
    var eventType: String = "",
    //调用目标对象的hashCode
    var targetObjectHashcode: Long = 0,
    //是否是反射调用
    var isReflection: Boolean = false,
    //是否是Cache结果
    var isApiCached: Boolean = false,
    //事件发生的线程
    var eventThreadName: String = "",
    //行为类型
    var actionType: Int = 2,
    //告警类型
    var warningTypes: CopyOnWriteArraySet<String> = CopyOnWriteArraySet(),
    //用户region
    var userRegion: String = "",
    //当前region
    var currentRegion: String = "",
    //是否需要上报alog
    var needUploadALog: Boolean = false,
    //是否过滤 extra 中的信息
    var filterEventExtraInfo: Boolean = false,
    //控制相关信息
    var controlExtra: ControlExtra = ControlExtra(),
    //频控设置扩展
    var frequencyExtra: FrequencyExtra? = null,
    //锚点信息
    var anchorExtra: AnchorExtra? = null,
    //闭包数据信息
    var closureExtra: ClosureExtra? = null,
    //权限类型
    var permissionType: String = "",
    // 权限结果码
    var permissionResult: Int = -3,
    //自定义锚点
    var customAnchorCase: AnchorCase? = null,

    // 数据类型
    var dataTypes: MutableSet<String> = mutableSetOf(),
    var className: String = "",
    var memberName: String = "",
    var callSiteClass: String = "",
    var backgroundDuration: Long = -1,
    var contextInfo: MutableMap<String, Any> = mutableMapOf(),
    var attributeRuleIds: String = "",
    var signatures: String  = ""
): Event {

    // The getter returns the same fixed text for every instance, and that text differs from the
    // class name.
    override val tag: String get() = "PrivacyEvent"

    // This is true whenever both SYNC and ASYNC are present, even if checkModes holds other modes
    // too; an empty set gives false.
    fun isBothMode(): Boolean {
        return controlExtra.checkModes.contains(CheckMode.SYNC) &&
            controlExtra.checkModes.contains(CheckMode.ASYNC)
    }

    fun isOnlySyncMode(): Boolean {
        // Both the size test and the membership test are needed. For example, {SYNC} gives true,
        // while {SYNC, ASYNC} gives false here but true in isBothMode.
        return controlExtra.checkModes.size == 1 && controlExtra.checkModes.contains(CheckMode.SYNC)
    }

    /**
     * 基础字段拷贝，controlExtra 与 startedExtraInfo 为深拷贝
     */
    fun copyBase() : PrivacyEvent2 {
        //深拷贝 controlExtra 与 startedExtraInfo
        val copyControlExtra = this.controlExtra.copyBase()
        // This builds a new map with the same entries, so later puts or removes on either event do
        // not reach the other. The value objects themselves are still shared.
        val copyStartedExtraInfo = ConcurrentHashMap(this.startedExtraInfo)
        // Unlike the generated copy(), this passes only some fields. offlineExtra, eventLogType,
        // isApiCached, warningTypes, needUploadALog, filterEventExtraInfo, frequencyExtra,
        // anchorExtra, closureExtra, permissionResult, customAnchorCase, callSiteClass,
        // attributeRuleIds and signatures all fall back to their defaults. dataTypes and
        // contextInfo are passed by reference, so changes to them show in both events.
        return PrivacyEvent2(
            eventSource = this.eventSource,
            resourceId = this.resourceId,
            eventId = this.eventId,
            eventName = this.eventName,
            eventSubType = this.eventSubType,
            eventCallThrowable = this.eventCallThrowable,
            eventCallStackStr = this.eventCallStackStr,
            eventPageStackStr = this.eventPageStackStr,
            isBackStarted = this.isBackStarted,
            eventTriggerScene = this.eventTriggerScene,
            eventCurrentPage = this.eventCurrentPage,
            eventProcessId = this.eventProcessId,
            startedTime = this.startedTime,
            startedExtraInfo = copyStartedExtraInfo,
            eventType = this.eventType,
            targetObjectHashcode = this.targetObjectHashcode,
            isReflection = this.isReflection,
            eventThreadName = this.eventThreadName,
            actionType = this.actionType,
            userRegion = this.userRegion,
            currentRegion = this.currentRegion,
            controlExtra = copyControlExtra,
            permissionType = this.permissionType,
            dataTypes = this.dataTypes,
            className = this.className,
            memberName = this.memberName,
            backgroundDuration = this.backgroundDuration,
            contextInfo = this.contextInfo,
            )
    }

    override fun equals(other: Any?): Boolean {

        // This identity shortcut skips the long field-by-field comparison when an event is
        // compared with itself.
        if (this === other) return true
        // The check rejects null and other types, and it smart-casts other so its fields can be
        // read below.
        if (other !is PrivacyEvent2) return false

        // Every constructor field takes part. eventCallThrowable is compared with Throwable's
        // equals, which is identity, so two events that hold different throwable objects are
        // unequal even when their stack strings match. A field added to the class must be added
        // here and in hashCode together, or equal events could hash differently.
        return eventSource == other.eventSource &&
            resourceId == other.resourceId &&
            eventId == other.eventId &&
            eventName == other.eventName &&
            eventSubType == other.eventSubType &&
            eventCallThrowable == other.eventCallThrowable &&
            eventCallStackStr == other.eventCallStackStr &&
            eventPageStackStr == other.eventPageStackStr &&
            isBackStarted == other.isBackStarted &&
            eventTriggerScene == other.eventTriggerScene &&
            eventCurrentPage == other.eventCurrentPage &&
            eventProcessId == other.eventProcessId &&
            startedTime == other.startedTime &&
            offlineExtra == other.offlineExtra &&
            startedExtraInfo == other.startedExtraInfo &&
            eventLogType == other.eventLogType &&
            eventType == other.eventType &&
            targetObjectHashcode == other.targetObjectHashcode &&
            isReflection == other.isReflection &&
            isApiCached == other.isApiCached &&
            eventThreadName == other.eventThreadName &&
            actionType == other.actionType &&
            warningTypes == other.warningTypes &&
            userRegion == other.userRegion &&
            currentRegion == other.currentRegion &&
            needUploadALog == other.needUploadALog &&
            filterEventExtraInfo == other.filterEventExtraInfo &&
            controlExtra == other.controlExtra &&
            frequencyExtra == other.frequencyExtra &&
            anchorExtra == other.anchorExtra &&
            closureExtra == other.closureExtra &&
            permissionType == other.permissionType &&
            permissionResult == other.permissionResult &&
            customAnchorCase == other.customAnchorCase &&

            dataTypes == other.dataTypes &&
            className == other.className &&
            memberName == other.memberName &&
            callSiteClass == other.callSiteClass &&
            backgroundDuration == other.backgroundDuration &&
            contextInfo == other.contextInfo &&
            attributeRuleIds == other.attributeRuleIds &&
            signatures == other.signatures
    }

    override fun hashCode(): Int {
        // The hash starts from eventSource. Each following step multiplies the running value by 31
        // and adds the next field's hash, so field order changes the result.
        var result = eventSource.hashCode()
        result = 31 * result + resourceId.hashCode()
        // An Int is added as it is. For example, if result is 5 and eventId is 2, this gives 31 *
        // 5 + 2 = 157.
        result = 31 * result + eventId
        result = 31 * result + eventName.hashCode()
        result = 31 * result + eventSubType.hashCode()
        // A null throwable adds 0, which matches equals treating two nulls as equal.
        result = 31 * result + (eventCallThrowable?.hashCode() ?: 0)
        result = 31 * result + eventCallStackStr.hashCode()
        result = 31 * result + eventPageStackStr.hashCode()
        // Booleans add 1 for true and 0 for false.
        result = 31 * result + (if (isBackStarted) 1 else 0)
        result = 31 * result + eventTriggerScene.hashCode()
        result = 31 * result + eventCurrentPage.hashCode()
        result = 31 * result + eventProcessId
        // A Long goes through hashCode(), which folds its high and low 32 bits into one Int.
        result = 31 * result + startedTime.hashCode()
        result = 31 * result + offlineExtra.hashCode()
        result = 31 * result + startedExtraInfo.hashCode()
        result = 31 * result + eventLogType.hashCode()
        result = 31 * result + eventType.hashCode()
        result = 31 * result + targetObjectHashcode.hashCode()
        result = 31 * result + (if (isReflection) 1 else 0)
        result = 31 * result + (if (isApiCached) 1 else 0)
        result = 31 * result + eventThreadName.hashCode()
        result = 31 * result + actionType
        result = 31 * result + warningTypes.hashCode()
        result = 31 * result + userRegion.hashCode()
        result = 31 * result + currentRegion.hashCode()
        result = 31 * result + (if (needUploadALog) 1 else 0)
        result = 31 * result + (if (filterEventExtraInfo) 1 else 0)
        // All fields are var, and the maps and sets are mutable. Changing any of them after an
        // event is stored in a hash-based set or map changes this value and can make the event
        // unreachable there.
        result = 31 * result + controlExtra.hashCode()
        result = 31 * result + (frequencyExtra?.hashCode() ?: 0)
        result = 31 * result + (anchorExtra?.hashCode() ?: 0)
        result = 31 * result + (closureExtra?.hashCode() ?: 0)
        result = 31 * result + permissionType.hashCode()
        result = 31 * result + permissionResult
        result = 31 * result + (customAnchorCase?.hashCode() ?: 0)
        result = 31 * result + dataTypes.hashCode()
        result = 31 * result + className.hashCode()
        result = 31 * result + memberName.hashCode()
        result = 31 * result + callSiteClass.hashCode()
        result = 31 * result + backgroundDuration.hashCode()
        result = 31 * result + contextInfo.hashCode()
        result = 31 * result + attributeRuleIds.hashCode()
        result = 31 * result + signatures.hashCode()
        // Every field compared in equals has been mixed in, so equal events always give equal
        // hashes.
        return result
    }

    // A null argument leaves both fields unchanged, so it never clears an earlier stack.
    fun setThrowableWithStack(throwable: Throwable?) {
        if (throwable != null) {
            // The formatted text is stored apart from the throwable, so the stack stays readable
            // as a String without formatting it again later.
            eventCallStackStr = ThrowableFormatter.formatThrowable(throwable)
            eventCallThrowable = throwable
        }
    }

    override fun toString(): String {
        // Only the source, ids, names, subtype and start time are printed. Stacks, extras and maps
        // are left out, and the output is labelled "PrivacyEvent" with startedTime shown as
        // startTime.
        return "PrivacyEvent(" +
            "eventSource=$eventSource, " +
            "eventId=$eventId, " +
            "resourceId=$resourceId, " +
            "eventName=$eventName, " +
            "eventSubType=$eventSubType, " +
            "startTime=$startedTime" +
            ")"
    }

    // The companion has no members here, but it still exists as PrivacyEvent2.Companion, which
    // extension functions can use as their receiver.
    companion object

}
