/*
 * Fluent builder that collects optional monitoring values, each setter returning the same builder
 * so calls chain. Every field starts null, and each compute step fills its duration only when both
 * of its inputs were set earlier, so the setters must run before the matching compute call;
 * otherwise the duration stays unchanged.
 */
package bridge2

class MonitorBuilder {
    private var eventName: String? = null
    private var statusCode: Int? = null

    private var requestId: String? = null

    private var channel: String? = null

    private var type: String? = null

    private var duration: Long? = null
    private var url: String? = null
    private var length: Int? = null
    private var startTime: Long? = null
    private var endTime: Long? = null

    private var bufferDuration: Long? = null
    private var loadDuration: Long? = null
    private var size: Int? = null
    private var cacheDuration: Long? = null

    private var renderEndTime: Long? = null

    private var renderStartTime: Long? = null
    private var renderDuration: Long? = null

    fun withRequestId(id: String) = apply {
        requestId = id
    }

    fun withChannel(channel: String) = apply {
        this.channel = channel
    }

    fun withStatusCode(code: Int) = apply {
        statusCode = code
    }

    fun withType(type: String) = apply {
        this.type = type
    }

    /**
     * Subtracts startTime from the renderStartTime field, which withRenderEndTime fills; with 900
     * passed to withRenderEndTime and a start of 400, duration becomes 500.
     */
    fun computeDuration() = apply {
        renderStartTime?.let {
            startTime?.let { st ->
                duration = it - st
            }
        }
    }

    fun withSource(str: String) = apply {
        eventName = str
    }

    fun withLength(length: Int) = apply {
        this.length = length
    }

    fun withBufferDuration(duration: Long) = apply {
        bufferDuration = duration
    }

    /**
     * Load duration is endTime minus startTime, so 1500 and 1000 give 500; nothing changes if
     * either value is missing.
     */
    fun computeLoadDuration() = apply {
        endTime?.let {
            startTime?.let { st ->
                loadDuration = it - st
            }
        }
    }

    fun withEndTime(ts: Long) = apply {
        endTime = ts
    }

    fun withStartTime(ts: Long) = apply {
        startTime = ts
    }

    fun withSize(length: Int) = apply {
        size = length
    }


    /**
     * The two render setters each fill the other's field, so this yields the withRenderEndTime
     * value minus the withRenderStartTime value: 800 and 300 give 500.
     */
    fun computeRenderDuration() = apply {
        renderStartTime?.let {
            renderEndTime?.let { st ->
                renderDuration = it - st
            }
        }
    }

    fun withCacheDuration(duration: Long) = apply {
        cacheDuration = duration
    }

    fun withRenderEndTime(ts: Long) = apply {
        renderStartTime = ts
    }

    fun withRenderStartTime(ts: Long) = apply {
        renderEndTime = ts
    }

    fun withUrl(url: String) = apply {
        this.url = url
    }
}
