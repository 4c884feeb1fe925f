/*
 * Holds playback acceleration switches, handler thread priorities and pool sizes that Gson fills
 * from the keys named in @SerializedName. The class has a no-argument constructor, so any key
 * missing from the JSON keeps its initializer default.
 */
package player.session

import com.google.gson.annotations.SerializedName

class AccelerateConfig {
    //是否强制创建线程，默认false
    @SerializedName("enable_force_create_thread")
    val enableForceCreateThread: Boolean = false

    //点播handler线程优先级
    @SerializedName("vod_handler_thread_priority")
    val vodHandlerThreadPriority: Int = 0

    //直播handler线程优先级
    @SerializedName("live_handler_thread_priority")
    val liveHandlerThreadPriority: Int = 0

    //是否开启直播优化，默认false
    @SerializedName("enable_live_optimize")
    val enableLiveOptimize: Boolean = false

    //是否开启Idle延迟初始化，默认false，不延迟
    @SerializedName("enable_lazy_init_idle")
    val enableLazyInitIdle: Boolean = false

    /**
     * The defaults, 3/5 here and 1/3 below, keep each core size under its matching max size.
     */
    @SerializedName("core_pool_size")
    val corePoolSize: Int = 3

    @SerializedName("max_pool_size")
    val maxPoolSize: Int = 5

    @SerializedName("core_task_pool_size")
    val coreTaskPoolSize: Int = 1

    @SerializedName("max_task_pool_size")
    val maxTaskPoolSize: Int = 3
}
