/*
 * Records one timed operation: event name, start, network-response and end timestamps, a success
 * flag, and a concurrent map of string extras.
 */
package timing

import java.util.concurrent.ConcurrentHashMap

class TimingEvent(
    private val event: String,
    private val operationStartTimestamp: Long,
    private val receiveNetworkResponseTimestamp: Long,
    private val operationEndTimestamp: Long,
    private val isSuccess: Boolean,
    private val extras: ConcurrentHashMap<String, String>
){
}
