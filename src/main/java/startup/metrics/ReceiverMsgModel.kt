/*
 * Mutable timing record for one received message, keyed by its server id. Every other field
 * defaults to zero, false or empty and is filled in as the receive progresses; toString formats it
 * for logs.
 */
package startup.metrics

class ReceiverMsgModel(
    val msgServerId: Long,
    var receiveStartTime: Long = 0,
    var sendStartTime: Long = 0,
    var receiveEndTime: Long = 0,
    var receiveCostTime: Long = 0,
    var loadCostTime: Long = 0,
    //总耗时
    var totalCostTime: Long = 0,
    var discontinuous: Boolean = false,
    var ws: Boolean = false, //是否ws收消息
    var logId_: String = ""
) {

    /**
     * Labels differ from the property names, such as recieve_start_time for receiveStartTime, so
     * log parsing must match these labels.
     */
    override fun toString(): String {
        return "ReceiverMsgModel(msgServerId=$msgServerId, recieve_start_time=$receiveStartTime, send_start_time=$sendStartTime" +
                ", recieve_end_time=$receiveEndTime, recieve_cost_time=$receiveCostTime" +
                ", load_cost_time=$loadCostTime, total_cost_time=$totalCostTime" +
                ", isDiscontinuous=$discontinuous" +
                ", isWs=$ws, logId='$logId_')"
    }
}
