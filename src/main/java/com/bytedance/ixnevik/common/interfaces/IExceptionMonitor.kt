package com.bytedance.ixnevik.common.interfaces

/**
 * Description: 上报异常解耦接口
 **/
interface IExceptionMonitor {
    /**
     * 上报异常发生的堆栈信息
     *
     * @param javaStack：异常堆栈信息
     * @param message：异常信息
     * @param logType：日志类型
     * @param ensureType：异常类型
     * @param threadName：线程名
     * @param isCore：是否为核心异常
     * @param customData：自定义字段
     * @param filterData：过滤字段
     */
    fun reportException(
        javaStack: String,
        message: String,
        logType: String,
        ensureType: String,
        threadName: String,
        isCore: Boolean,
        customData: Map<String, String>,
        filterData: Map<String, String>
    )

    /**
     * 上报一个Throwable
     *
     * @param throwable：Throwable对象
     * @param message：异常信息
     * @param data：附加字段
     */
    fun reportThrowable(
        throwable: Throwable,
        message: String,
        data: Map<String, String>
    )
}
