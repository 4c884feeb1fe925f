/*
 * Holds eight Long timestamps and an Int state code, and writes only the timestamps into a JSON
 * object when the BaseEntity hook fillInJsonObject is called, each under a snake_case key via
 * ResourceTask.safePut.
 */
package com.bytedance.android.monitorV2.lynx.data.entity

import base.BaseEntity
import org.json.JSONObject
import util.ResourceTask

class LynxLifecycleData: BaseEntity() {
    /**
     * Each timestamp starts at 0, and addTimestamps passes every one to safePut whether it was set
     * or not.
     */
    var loadStart: Long = 0L
    var loadFinish: Long = 0L
    var loadFailed: Long = 0L
    var showStart: Long = 0L
    var showEnd: Long = 0L
    var receiveError: Long = 0L
    var firstScreen: Long = 0L
    var runtimeReady: Long = 0L
    /**
     * Defaults to STATE_UNKNOWN (-1), the companion codes run from -1 to 3, and fillInJsonObject
     * does not write this value.
     */
    var state: Int = STATE_UNKNOWN

    companion object {
        /**
         * unknown state. should be -1
         */
        val STATE_UNKNOWN =  -1

        /**
         * init state. should be 0
         */
        val STATE_INIT = 0

        /**
         * loading state. should be 1
         */
        val STATE_LOADING = 1

        /**
         * load error state. should be 2
         */
        val STATE_LAOD_ERROR = 2

        /**
         * load success state. should be 3
         */
        val STATE_LOAD_SUCESS = 3
    }

    /**
     * Writes the fields in declaration order, each key being its field name in snake_case.
     */
    private fun addTimestamps(jsonObject: JSONObject) {
        ResourceTask.safePut(jsonObject, "load_start", loadStart)
        ResourceTask.safePut(jsonObject, "load_finish", loadFinish)
        ResourceTask.safePut(jsonObject, "load_failed", loadFailed)
        ResourceTask.safePut(jsonObject, "show_start", showStart)
        ResourceTask.safePut(jsonObject, "show_end", showEnd)
        ResourceTask.safePut(jsonObject, "receive_error", receiveError)
        ResourceTask.safePut(jsonObject, "first_screen", firstScreen)
        ResourceTask.safePut(jsonObject, "runtime_ready", runtimeReady)
    }

    override fun fillInJsonObject(jsonObject: JSONObject) {
        addTimestamps(jsonObject)
    }
}
