package app.monitor

import org.json.JSONObject

object ApmReporter {

    /**
     * @param serviceName: 业务标识
     * @param categoryData: 业务事件过滤和聚合
     * @param metricData: 自定义统计数据(可空)
     * @param extraLog: 自定义扩展字段(可空)
     */
    fun reportEvent(
        serviceName: String,
        categoryData: JSONObject?,
        metricData: JSONObject?,
        extraLog: JSONObject?
    ) {
        // Nullable arguments are passed through unchanged; no checks happen here.
        com.bytedance.apm.c_2.k(serviceName, categoryData, metricData, extraLog)
    }


    /**
     * 以 slardar_common_event 上报，service 字段为 key
     *
     * @param key:      上报服务名称
     * @param extraLog: 自定义扩展字段
     */
    fun reportServiceEvent(key: String, extraLog: JSONObject) {
        // Mutates the caller's extraLog, and an existing "service" key is overwritten.
        extraLog.put("service", key)
        com.bytedance.apm.c_2.g("slardar_common_event", extraLog)
    }

}
