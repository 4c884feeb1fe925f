// Stand-in for the verification SDK's request callbacks: where its event logger reports.
package report

object RequestCallbacks {
    interface HttpCallback {
        fun onEvent(event: String?, tag: String?, value: String?, code: Int, counter: Int, status: Int, type: Int, extra: String?)

        fun onError(code: Int, extra: String?, timestamp: Long, service: String?, errorCode: Int, message: String?, stack: String?)
    }
}
