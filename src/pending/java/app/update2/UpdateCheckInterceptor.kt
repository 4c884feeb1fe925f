/*
 * Turns the end or failure of an update-check chain into listener callbacks and monitoring
 * reports. On success, onChainEnd reads the check step's input and output packages and groups the
 * packages by access key for the listener. It then either reports the monitor data at once or
 * registers the packages with UpdateRequestRegistry, so reporting waits until their downloads end.
 * On error, onChainError picks a listener callback by exception type, marks the monitor data as
 * failed and reports it. Both paths read monitor data from params, so with null params only the
 * listener is notified.
 */
package app.update2

import android.accounts.NetworkErrorException
import com.bytedance.lanvera.OptionCheckUpdateParams
import com.bytedance.lanvera.model.UpdatePackage
import com.bytedance.lanvera.n_2
import geckocheck.CheckUpdateStep
import channel2.UpdateListener
import lanrovan.CheckStatus
import lanrovan.UpdateResultCode
import pipeline.Chain
import pipeline.Interceptor
import pipelineerror.CodedRequestException
import pipelineerror.NetworkFailException
import pipelinelistener.ServiceHandle

/**
 * 检查更新结束或失败后通知监听器，并记录、上报检查更新的监控数据
 */
class UpdateCheckInterceptor(
    private val listener: UpdateListener?,
    private val params: OptionCheckUpdateParams?,
    private val onlyCheckServerVersion: Boolean = false
) : ServiceHandle() {

    override fun <T> onChainEnd(chain: Chain<T>, interceptor: Interceptor<*, *>?) {
        super.onChainEnd(chain, interceptor)
        val updatePackages = chain.outputOf(CheckUpdateStep::class.java) as List<UpdatePackage>
        val instanceMap = chain.inputOf(CheckUpdateStep::class.java)

        // Grouping by accessKey keeps list order inside each group; for example, keys A, B, A give
        // A to [p1, p3] and B to [p2].
        val groupedPackages = HashMap<String, MutableList<UpdatePackage>>()
        for (pkg in updatePackages) {
            groupedPackages.getOrPut(pkg.accessKey) { ArrayList() }.add(pkg)
        }

        val from = params?.from
        // A non-empty from value builds an operation object, also stored in the chain under
        // "update_operation", and selects the callback that receives it.
        if (params != null && from != null && from.isNotEmpty()) {
            val operation = n_2(from)
            operation.h(params.isControlDownloading())
            chain.putData("update_operation", operation)
            listener?.onCheckSuccessWithOperation(instanceMap, groupedPackages, operation)
        } else {
            listener?.onCheckSuccess(instanceMap, groupedPackages)
        }

        // 监控逻辑
        val monitorData = params?.getCheckUpdateData()
        if (monitorData != null) {
            monitorData.timings.markCheckEnd(System.currentTimeMillis())
            // With onlyCheckServerVersion the packages are not registered for download tracking,
            // and the data is reported right away.
            if (onlyCheckServerVersion) {
                CompressStatsReporter.report(monitorData)
            } else {
                if (updatePackages.isNotEmpty()) {
                    // All packages of this check share one id, which lets
                    // UpdateRequestRegistry.onDownloadEnd find this RequestInfo and report once
                    // every package is done.
                    val requestId = UpdateRequestRegistry.generateRequestId()
                    for (pkg in updatePackages) {
                        pkg.requestId = requestId
                    }
                    UpdateRequestRegistry.registerRequest(requestId, RequestInfo(updatePackages, monitorData))
                } else {
                    // 没有需要下载的包，直接上报
                    if (monitorData.packageCount == 0) {
                        monitorData.setListener(CheckStatus.CHECK_SUCCEED_NOT_FILTERED_ALL_DOWNLOADED)
                    } else {
                        monitorData.setListener(CheckStatus.CHECK_SUCCEED_FILTERED_ALL_DOWNLOADED)
                    }
                    CompressStatsReporter.report(monitorData)
                }
            }
        }
    }

    override fun <T> onChainError(chain: Chain<T>, interceptor: Interceptor<*, *>?, e: Throwable) {
        super.onChainError(chain, interceptor, e)
        val instanceMap = chain.inputOf(CheckUpdateStep::class.java)
        if (e is CodedRequestException) {
            val errorCode = e.code()
            listener?.onCheckRequestIntercept(errorCode, instanceMap, e)
            val data = params?.getCheckUpdateData()
            if (data != null) {
                data.resultCount = 1
                // Intercepted and repeated requests are recorded as REQUEST_FAIL_INTERCEPT, and
                // any other code is recorded as SUCCEED here.
                data.result = when (errorCode) {
                    UpdateResultCode.REQUEST_FAIL_INTERCEPT.getNumber(),
                    UpdateResultCode.REQUEST_REPEAT.getNumber() -> UpdateResultCode.REQUEST_FAIL_INTERCEPT
                    else -> UpdateResultCode.SUCCEED
                }
            }
        } else {
            listener?.onCheckFail(instanceMap, e)
        }
        
        // This runs for every error, coded ones included, so each failure ends with status
        // CHECK_FAILED and the exception message stored in requestId before the report.
        val data = params?.getCheckUpdateData()
        if (data != null) {
            if (e is NetworkFailException || e is NetworkErrorException) {
                data.getTimings().markNetworkFail(System.currentTimeMillis())
            }
            data.setListener(CheckStatus.CHECK_FAILED)
            data.requestId = e.message
            CompressStatsReporter.report(data)
        }
    }
}
