/*
 * Holds on/off switches for hooking threads, handler threads, AsyncTask, handlers, thread pools,
 * coroutines, timers, IntentService, JobIntentService and WorkManager, plus object-pool and CoW
 * settings, mapped by Gson from JSON keys of the same names. Every parameter has a default, so the
 * constructor can be called with no arguments. All flags start false except enableMsgObjHook,
 * which starts true, and both ints start at 0. The boolean flags are private and read only through
 * the isEnableX getters, while handlerOptimizeMode and objPoolSize are public properties. equals,
 * hashCode and toString cover all seventeen fields.
 */
package app.config5

import com.google.gson.annotations.SerializedName

/**
 * @property enable 本功能开关
 * @property enableThreadHook Thread Hook开关
 * @property enableHandlerThreadHook HandlerThread Hook开关
 * @property enableAsyncTaskHook AsyncTask Hook开关
 * @property enableHandlerHook Handler Hook开关
 * @property enableThreadPoolHook 线程池Hook开关
 * @property enableCoroutineHook 协程Hook开关
 * @property enableTimerHook Timer Hook开关
 * @property enableIntentServiceHook IntentService Hook开关
 * @property enableJobIntentServiceHook JobIntentService Hook开关
 * @property enableWorkManagerHook WorkManager Hook开关
 * @property enableHandlerReflectHook Handler反射方式Hook开关
 * @property handlerOptimizeMode Handler优化模式
 * @property enableObjPool 对象池开关
 * @property enableMsgObjHook Msg对象Hook开关
 * @property objPoolSize 对象池大小
 * @property enableCoW CoW开关
 */
class BPEATransmitConfig(
    @SerializedName("enable")
    private val enable: Boolean = false,
    @SerializedName("enableThreadHook")
    private val enableThreadHook: Boolean = false,
    @SerializedName("enableHandlerThreadHook")
    private val enableHandlerThreadHook: Boolean = false,
    @SerializedName("enableAsyncTaskHook")
    private val enableAsyncTaskHook: Boolean = false,
    @SerializedName("enableHandlerHook")
    private val enableHandlerHook: Boolean = false,
    @SerializedName("enableThreadPoolHook")
    private val enableThreadPoolHook: Boolean = false,
    @SerializedName("enableCoroutineHook")
    private val enableCoroutineHook: Boolean = false,
    @SerializedName("enableTimerHook")
    private val enableTimerHook: Boolean = false,
    @SerializedName("enableIntentServiceHook")
    private val enableIntentServiceHook: Boolean = false,
    @SerializedName("enableJobIntentServiceHook")
    private val enableJobIntentServiceHook: Boolean = false,
    @SerializedName("enableWorkManagerHook")
    private val enableWorkManagerHook: Boolean = false,
    @SerializedName("enableHandlerReflectHook")
    private val enableHandlerReflectHook: Boolean = false,
    @SerializedName("handlerOptimizeMode")
    val handlerOptimizeMode: Int = 0,
    @SerializedName("enableObjPool")
    private val enableObjPool: Boolean = false,
    @SerializedName("enableMsgObjHook")
    private val enableMsgObjHook: Boolean = true,
    @SerializedName("objPoolSize")
    val objPoolSize: Int = 0,
    @SerializedName("enableCoW")
    private val enableCoW: Boolean = false
) {
    // Like the other isEnable getters, this only exposes a private flag; the class has no setters,
    // so values are fixed at construction.
    fun isEnableTimerHook() = enableTimerHook

    fun isEnableIntentServiceHook() = enableIntentServiceHook

    fun isEnableJobIntentServiceHook() = enableJobIntentServiceHook

    fun isEnableWorkManagerHook() = enableWorkManagerHook

    fun isEnableCoW() = enableCoW

    fun isEnableHandlerReflectHook() = enableHandlerReflectHook

    fun isEnableObjPool() = enableObjPool

    // This is the only flag whose default is true, so an instance constructed without this
    // argument still reports the Msg object hook as on.
    fun isEnableMsgObjHook() = enableMsgObjHook

    // This is the master switch. The other getters do not consult it and return their own field
    // unchanged, so a caller that wants enable=false to turn every hook off must check this first.
    fun isEnable() = enable

    fun isEnableCoroutineHook() = enableCoroutineHook

    fun isEnableThreadPoolHook() = enableThreadPoolHook

    fun isEnableHandlerHook() = enableHandlerHook

    fun isEnableAsyncTaskHook() = enableAsyncTaskHook

    fun isEnableThreadHook() = enableThreadHook

    fun isEnableHandlerThreadHook() = enableHandlerThreadHook

    // Value equality over all seventeen fields, stopping at the first mismatch; the !is check also
    // makes a null argument return false. It must keep using the same fields as hashCode so that
    // equal configs hash alike.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BPEATransmitConfig) return false

        if (enable != other.enable) return false
        if (enableThreadHook != other.enableThreadHook) return false
        if (enableHandlerThreadHook != other.enableHandlerThreadHook) return false
        if (enableAsyncTaskHook != other.enableAsyncTaskHook) return false
        if (enableHandlerHook != other.enableHandlerHook) return false
        if (enableThreadPoolHook != other.enableThreadPoolHook) return false
        if (enableCoroutineHook != other.enableCoroutineHook) return false
        if (enableTimerHook != other.enableTimerHook) return false
        if (enableIntentServiceHook != other.enableIntentServiceHook) return false
        if (enableJobIntentServiceHook != other.enableJobIntentServiceHook) return false
        if (enableWorkManagerHook != other.enableWorkManagerHook) return false
        if (enableHandlerReflectHook != other.enableHandlerReflectHook) return false
        if (handlerOptimizeMode != other.handlerOptimizeMode) return false
        if (enableObjPool != other.enableObjPool) return false
        if (enableMsgObjHook != other.enableMsgObjHook) return false
        if (objPoolSize != other.objPoolSize) return false
        if (enableCoW != other.enableCoW) return false

        return true
    }

    // Combines the fields in declaration order with the usual multiplier of 31. Booleans
    // contribute their JVM hash, 1231 for true and 1237 for false, so an all-default instance
    // starts at 1237 and the next step gives 31 * 1237 + 1237 = 39584. Int arithmetic wraps on
    // overflow.
    override fun hashCode(): Int {
        var result = enable.hashCode()
        result = 31 * result + enableThreadHook.hashCode()
        result = 31 * result + enableHandlerThreadHook.hashCode()
        result = 31 * result + enableAsyncTaskHook.hashCode()
        result = 31 * result + enableHandlerHook.hashCode()
        result = 31 * result + enableThreadPoolHook.hashCode()
        result = 31 * result + enableCoroutineHook.hashCode()
        result = 31 * result + enableTimerHook.hashCode()
        result = 31 * result + enableIntentServiceHook.hashCode()
        result = 31 * result + enableJobIntentServiceHook.hashCode()
        result = 31 * result + enableWorkManagerHook.hashCode()
        result = 31 * result + enableHandlerReflectHook.hashCode()
        // Int fields are added as their raw values, so handlerOptimizeMode = 2 adds exactly 2 at
        // this step.
        result = 31 * result + handlerOptimizeMode
        result = 31 * result + enableObjPool.hashCode()
        result = 31 * result + enableMsgObjHook.hashCode()
        result = 31 * result + objPoolSize
        result = 31 * result + enableCoW.hashCode()
        return result
    }

    // Prints every field, including the private flags, so a log line shows the whole configuration
    // as constructed.
    override fun toString(): String {
        return "BPEATransmitConfig(enable=$enable, enableThreadHook=$enableThreadHook, enableHandlerThreadHook=$enableHandlerThreadHook, enableAsyncTaskHook=$enableAsyncTaskHook, enableHandlerHook=$enableHandlerHook, enableThreadPoolHook=$enableThreadPoolHook, enableCoroutineHook=$enableCoroutineHook, enableTimerHook=$enableTimerHook, enableIntentServiceHook=$enableIntentServiceHook, enableJobIntentServiceHook=$enableJobIntentServiceHook, enableWorkManagerHook=$enableWorkManagerHook, enableHandlerReflectHook=$enableHandlerReflectHook, handlerOptimizeMode=$handlerOptimizeMode, enableObjPool=$enableObjPool, enableMsgObjHook=$enableMsgObjHook, objPoolSize=$objPoolSize, enableCoW=$enableCoW)"
    }
}
