/*
 * Builds named analytics events as EventBuilder objects that start from a tracker-wide set of base
 * params. The constructor lambda and any later applyBaseParams call write into one shared
 * EventParamsBuilder, and newEvent merges its map into each new builder. The report methods then
 * add their event-specific keys and return the builder for the caller to finish.
 */
package analytics.events

import com.bytedance.android.btm.api.model.PageFinder

class PageEventTracker(
    baseParamsBuilder: EventParamsBuilder.() -> Unit = {},
) {

    // Shared mutable state read by every newEvent call for this tracker.
    private val baseParams = EventParamsBuilder()

    init {
        applyBaseParams(baseParamsBuilder)
    }

    fun reportPageShowWithType(pageName: String,
                               type: String,
                               extraParams: Map<String, Any?>?
    ): EventBuilder {
        // Later writes win in this block, so extraParams can replace type, popup_name or
        // page_name; for example {"type": "dialog"} overrides the type argument.
        return newEvent("page_show").put {
            pageName(pageName)
            put("type", type)
            popupName("app_popup")
            extraParams?.let { putAll(it) }
        }
    }

    fun reportPageShow(pageName: String,
                       extraParams: Map<String, Any?>? = null
    ): EventBuilder {
        // Unlike reportPageShowWithType, the type is fixed to "page" and no popup_name is set.
        return newEvent("page_show").put {
            pageName(pageName)
            put("type", "page")
            extraParams?.let { putAll(it) }
        }
    }

    fun reportPageDuration(pageName: String,
                       duration: Long,
                       startTimeStamp: Long,
                       endTimeStamp: Long,
                       extraParams: Map<String, Any?>?
    ): EventBuilder {
        // The values are stored as given; nothing checks that duration equals endTimeStamp minus
        // startTimeStamp.
        return newEvent("page_duration").put {
            pageName(pageName)
            duration(duration)
            startTimestamp(startTimeStamp)
            endTimestamp(endTimeStamp)
            extraParams?.let { putAll(it) }
        }
    }
    fun reportPageLoad(pageName: String,
                       duration: Long,
    ): EventBuilder {
        // Produces the same event name and keys as reportPageLoadDuration.
        return newEvent("rd_page_load_duration").put {
            pageName(pageName)
            duration(duration)
        }
    }

    fun reportPageLoadDuration(pageName: String,
                       duration: Long,
    ): EventBuilder {
        return newEvent("rd_page_load_duration").put {
            pageName(pageName)
            duration(duration)
        }
    }

    /** An error shown over a page: the event carries the base params only. */
    fun reportErrorPage(): EventBuilder = newEvent("rd_error_page")

    fun reportErrorPage(pageName: String,
                        extraParams: Map<String, String?>? = null
    ): EventBuilder {
        // A Map<String, String?> is accepted by putAll because Map is covariant in its value type.
        return newEvent("rd_error_page").put {
            pageName(pageName)
            extraParams?.let { putAll(it) }
        }
    }

    /** A tap on a main-screen tab; callers add the action type (jump or refresh). */
    fun tabClick(tabName: String): EventBuilder {
        return newEvent("tab_click").put {
            put("tab_name", tabName)
        }
    }

    fun reportButtonClick(clickFor: String, extraParams: Map<String, String?>? = null): EventBuilder {
        return newEvent("button_click").put {
            clickFor(clickFor)
            extraParams?.let { putAll(it) }
        }
    }

    fun reportButtonClickWithBtm(clickFor: String, btm: String, pageFinder: PageFinder, extraParams: Map<String, String?>? = null): EventBuilder {
        // Put last in the block, so these entries replace any same-named keys from click_for or
        // extraParams.
        val btmParams = ButtonClickTracker.getBtmParams(btm, pageFinder)
        return newEvent("button_click").put {
            clickFor(clickFor)
            extraParams?.let { putAll(it) }
            putAll(btmParams)
        }
    }

    fun reportPopupShow(popupName: String? = null): EventBuilder {
        return newEvent("popup_show").put {
            // A null name leaves popup_name out entirely instead of storing a null value.
            if (popupName != null) {
                popupName(popupName)
            }
        }
    }

    fun reportPerformance(perfEventName: String, metrics: Long): EventBuilder {
        return newEvent("rd_performance").put {
            eventName(perfEventName)
            metrics(metrics)
        }
    }

    fun reportPerformanceExtra(extraParams: Map<String, Any?>?): EventBuilder {
        return newEvent("rd_performance").put {
            // Without extraParams the event carries only the base params.
            extraParams?.let { putAll(it) }
        }
    }

    // Runs on the same shared builder, so repeated calls add up and overwrite keys already set.
    fun applyBaseParams(baseParamsBuilder: EventParamsBuilder.() -> Unit) {
        baseParams.baseParamsBuilder()
    }

    fun newEvent(name: String) = EventBuilder(name).apply {
        // The label reaches the tracker because inside apply, this is the EventBuilder; base
        // params go in before any report method adds its own keys.
        params.merge(this@PageEventTracker.baseParams.params)
    }

    fun reportLynxCard(): EventBuilder {
        return newEvent("rd_lynx_card")
    }

    // Most setters return the builder through apply for chaining; put and putAll return Unit, so
    // they cannot be chained.
    class EventParamsBuilder {
        val params = mutableMapOf<String, Any?>()

        fun clickFor(buttonName: String) = apply { params.put("click_for", buttonName) }

        fun code(code: Int) = apply { params.put("code", code) }

        fun duration(duration: Long) = apply { params.put("duration", duration) }

        fun endTimestamp(endTimeStamp: Long) = apply { params.put("end_timestamp", endTimeStamp) }

        fun errorCode(errorCode: Int) = apply { params.put("error_code", errorCode) }

        fun errorMessage(errorMessage: String) = apply { params.put("error_message", errorMessage) }

        fun firstScreenDuration(firstScreenDuration: Long) = apply { params.put("first_screen_duration", firstScreenDuration) }

        fun loadDuration(loadDuration: Long) = apply { params.put("load_duration", loadDuration) }

        fun logId(logId: String) = apply { params.put("log_id", logId) }

        fun message(message: String) = apply { params.put("message", message) }

        fun pageName(name: String) = apply { params.put("page_name", name) }

        fun setPageName(name: String) = pageName(name)

        /**
         * Reads and writes the same page_name key as pageName(); the getter gives null when the
         * key is missing or the value is not a String, and setting null stores a null value rather
         * than removing the key.
         */
        var pageName: String?
            get() = params["page_name"] as? String
            set(value) {
                params["page_name"] = value
            }

        fun eventName(name: String) = apply { params.put("event_name", name) }

        fun metrics(metrics: Long) = apply { params.put("metrics", metrics) }

        fun popupName(popupName: String) = apply { params.put("popup_name", popupName) }

        fun put(key: String, value: Any?) {
            params.put(key, value)
        }

        fun putAll(map: Map<String, Any?>) {
            params.putAll(map)
        }

        fun schema(schema: String) = apply { params.put("schema", schema) }

        fun startTimestamp(startTimeStamp: Long) = apply { params.put("start_timestamp", startTimeStamp) }
    }
}
