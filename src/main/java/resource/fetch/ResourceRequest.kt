/*
 * Tracks one resource request through the states PENDING, PREPARING, FETCHING, PROCESSING and
 * FINISHED, while cancel() can move it to CANCELED. Each step method advances the status only from
 * its expected predecessor, so a call made out of order is ignored and records no time. prepare()
 * or tryStartPreparing() must come first, and prepare() then hands the request to its resource
 * group or to Forest for a synchronous fetch.
 */
package resource.fetch

import android.os.SystemClock
import app.process.ResourceChain
import com.bytedance.forest.Forest
import com.bytedance.forest.model.RequestParams

class ResourceRequest(
    val requestParams: RequestParams, // 资源请求参数
    val url: String, // 资源请求的url
    val forest:Forest,
    var interceptorChain: ResourceChain? = null, // 拦截器链
    @Volatile var status: ResourceState = ResourceState.PENDING, // 资源请求状态
    val isAsync: Boolean = false, // 是否为异步请求
    val isForTargetConsumer: Boolean = false, // 是否为指定consumer的请求
    val resourceGroup: ResourceGroup? = null, // 对应的资源组，存在时由其拉取资源
    val isPreload: Boolean = false
) {

    /**
     * These times come from elapsedRealtime, so they keep counting through device sleep and ignore
     * wall-clock changes. Each one stays null until its stage begins.
     */
    private var prepareStartTime: Long? = null // 准备阶段开始时间
    private var fetchStartTime: Long? = null  // 拉取阶段开始时间
    private var processStartTime: Long? = null // 处理阶段开始时间

    var cancelToken: ResourceCredit? = null // 取消令牌，用于控制资源请求的取消操作
    /*
     * 取消资源请求的方法
     * 如果资源请求已经被取消，则直接返回
     * 如果存在取消令牌，则尝试取消资源请求，成功时更新状态为取消
     * 如果不存在取消令牌且请求尚未结束，则更新状态为取消并取消拦截器链
     */
    fun cancel() {
        if (status == ResourceState.CANCELED) {
            return
        }
        // With a token, the status changes only when the token reports success, and the
        // interceptor chain is not touched on this path.
        if(cancelToken!=null){
            if(cancelToken!!.cancel()){ // 成功取消
                status = ResourceState.CANCELED
            }
        }else{
            // Without a token, only states whose ordinal is at or before PROCESSING get canceled,
            // which relies on the enum's declaration order. A state past PROCESSING stays as it
            // is.
            if(status.ordinal<= ResourceState.PROCESSING.ordinal){
                status = ResourceState.CANCELED
                interceptorChain?.cancel()
            }
        }
    }

    /**
     * Returns null without fetching once the request has left PENDING, so a second call does
     * nothing.
     */
    fun prepare(): ResourceResponse? {
        if (status != ResourceState.PENDING) {
            return null
        }
        status = ResourceState.PREPARING
        prepareStartTime = SystemClock.elapsedRealtime()
        // 有资源组时由资源组拉取，否则直接由 Forest 拉取
        return if (resourceGroup != null) resourceGroup.fetchSync(this) else forest.fetchSync(this)
    }

    fun startFetching() {
        if (status == ResourceState.PREPARING) {
            status = ResourceState.FETCHING
            fetchStartTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * A request that is still PREPARING, or already canceled, is not marked finished.
     */
    fun finish() {
        if (status == ResourceState.FETCHING || status == ResourceState.PROCESSING)
            status = ResourceState.FINISHED
    }

    /*
     *  尝试开始准备状态
     *  当前状态为PENDING时，将状态更新为PREPARING，并记录准备开始时间
     *  :return 如果成功开始准备状态则返回true，否则返回false
     */
    fun tryStartPreparing(): Boolean {
        // Makes the same state change and timestamp as prepare() but starts no fetch. A false
        // result means some earlier step already moved the request out of PENDING.
        val result = if (status == ResourceState.PENDING) {
            status = ResourceState.PREPARING
            prepareStartTime = SystemClock.elapsedRealtime()
            true
        }  else false
        return result
    }

    /**
     * Only a FETCHING request moves to PROCESSING. Called from any other state, this leaves both
     * the status and the timestamps unchanged.
     */
    fun startProcessing() {
        if (status == ResourceState.FETCHING) {
            status = ResourceState.PROCESSING
            processStartTime = SystemClock.elapsedRealtime()
        }
    }
}
