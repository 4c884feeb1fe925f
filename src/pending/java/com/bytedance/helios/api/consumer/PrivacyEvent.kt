/*
 * Holds one sensitive-API event as a mutable record that is also a ResourceTask, with helpers to
 * read its check modes, clone it for a new occurrence, and capture a call stack. duplicate keeps
 * identity, timing and stack fields but resets per-check state such as warnings, extras and page
 * number.
 */
package com.bytedance.helios.api.consumer

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

import task.ExtraConfig
import task.ResourceTask

import app.pdp.CheckMode

import util.StackTraceFormatter

/**
 *  上报事件
 */
data class PrivacyEvent constructor(
  val eventSource: String = "bytex", // 事件源
  var resourceId: String = "", // 资源 id
  var eventId: Int = 0, // 插桩方法id
  var eventName: String = "", // 敏感api名
  var eventSubType: String = "", // 子事件
  var throwable: Throwable? = null, // 触发时的异常，用于生成调用栈
  var eventCallStackStr: String = "", // 调用栈
  var eventPageStackStr: String = "", // 页面栈
  var sampled: Boolean = false, // 是否采样
  var eventTriggerScene: String = "", // 用户触发事件场景
  var eventCurrentPage: String = "", // 触发页面
  var priority: Int = 0, // 事件优先级
  var startTime: Long = 0L, // 开始时间
  val offlineExtra: Map<String, String> = mutableMapOf(), // 离线采样
  var startedExtraInfo: ConcurrentHashMap<String, Any> = ConcurrentHashMap(),
  var eventLogType: String = "", // event 的日志 type
  var eventType: String = "", // event 的类型
  var elapsedTime: Long = 0, // 耗时
  var reported: Boolean = false, // event 是否被上报过
  var threadSafe : Boolean = false, // 是否线程安全
  var eventThreadName : String = "", // 触发时线程名
  var frequency: Int = 2, // 当前频率
  var warningTypes: CopyOnWriteArraySet<String> = CopyOnWriteArraySet(), // 当前命中的敏感策略集合
  var userRegion: String = "", // 用户选择的地区
  var currentRegion: String = "", // 触发敏感时地理位置
  var background : Boolean = false, // 是否为后台事件
  var silent: Boolean = false, //是否需要静默处理
  var controlExtra: ControlExtra = ControlExtra(),
  var frequencyExtra: FrequencyExtra? = null,
  var anchorExtra: AnchorExtra? = null,
  var closureExtra: ClosureExtra? = null,
  var permissionType: String = "",
  var sequenceNo: Int = NO_PAGE, // 界面ID
  var extraConfig: ExtraConfig? = null,
  var dataTypes: MutableSet<String> = mutableSetOf(),
  var className: String = "", // 真实调用 className
  var memberName: String = "", // methodSignature
  var callSiteClass: String = "",
  var endTime: Long = -1, // 结束时间
  var contextInfo: MutableMap<String, Any> = mutableMapOf(), // event 的上下文信息
  var attributeRuleIds: String = "", // 属性采集命中的规则id
  var signatures : String = ""
) : ResourceTask {

  companion object {
    /**
     * Default for sequenceNo when no page is set, and the value duplicate restores.
     */
    const val NO_PAGE = -3
  }

  // A membership test on both SYNC and ASYNC, so further modes in the set do not change the
  // result.
  fun isHybridCheck(): Boolean {
    return controlExtra.checkModes.contains(
      CheckMode.SYNC
    ) && controlExtra.checkModes.contains(
      CheckMode.ASYNC
    )
  }

  // Needs SYNC to be the only mode; for example, {SYNC, ASYNC} has size 2 and gives false.
  fun isSyncOnly(): Boolean {
    return controlExtra.checkModes.size == 1 && controlExtra.checkModes.contains(
      CheckMode.SYNC
    )
  }

  // 拷贝event的基础信息，其余字段恢复为默认值
  fun duplicate(): PrivacyEvent {
    // copy is shallow, so mutable fields are rebuilt here: startedExtraInfo becomes a new map with
    // the same entries, while warningTypes and offlineExtra start empty. dataTypes and contextInfo
    // are not listed, so the copy refers to the same instances as the source.
    return copy(
      offlineExtra = mutableMapOf(),
      startedExtraInfo = ConcurrentHashMap(startedExtraInfo),
      eventLogType = "",
      controlExtra = controlExtra.copyBase(),
      threadSafe = false,
      warningTypes = CopyOnWriteArraySet(),
      background = false,
      silent = false,
      frequencyExtra = null,
      anchorExtra = null,
      closureExtra = null,
      sequenceNo = NO_PAGE,
      extraConfig = null,
      callSiteClass = "",
      attributeRuleIds = "",
      signatures = ""
    )
  }

  override fun getTag(): String = "PrivacyEvent"

  override fun toString(): String {
    // Prints only identity fields and startTime; stacks, maps and extras are omitted.
    return "PrivacyEvent(eventSource=$eventSource, eventId=$eventId, resourceId=$resourceId, eventName=$eventName, eventSubType=$eventSubType, startTime=$startTime)"
  }

  fun attachThrowable(throwable: Throwable?) {
    // A null argument is ignored, leaving both the stored throwable and eventCallStackStr as they
    // were.
    throwable?.let {
      eventCallStackStr = StackTraceFormatter.format(it)
      this.throwable = it
    }
  }
}
