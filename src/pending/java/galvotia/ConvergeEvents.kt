/*
 * Collects three kinds of pending playback events from the converge service, each stored as a JSON
 * string keyed by the event kind's name, and flattens their fields into one JSONObject with 0/1
 * presence flags. parseEventData turns one stored string into a JSONObject. The two merge methods
 * differ in where they read events from, in merge order and in whether an end flag is written.
 * sendOverStockEvents runs mergeIntoFinalData with no session and no end event, then hands the
 * result either to SimMergeOnePlayHelper or to the app event reporter, depending on an A/B switch.
 */
package galvotia

import app.compat.CompatHelper
import app.prefs.AbTestConfig
import app.sim.merge.SimMergeOnePlayHelper
import app.galvotia.EventSource
import app.galvotia.SimConvergeServiceManager
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder
import org.json.JSONException
import org.json.JSONObject

class ConvergeEvents {

    companion object EventConverger {

        /**
         * A missing map or a missing kind gives an empty object, just as unparsable text does, so
         * an empty result does not tell the caller which case happened.
         */
        private fun parseEventData(
            data: HashMap<String, String>?,
            event: EventSource.EventKind
        ): JSONObject {
            //返回各event子字段的json对象
            if (data == null || !data.containsKey(event.name)) {
                return JSONObject()
            }

            // event data that is not valid JSON yields an empty object
            val eventJSON: JSONObject? = data[event.name]?.let {
                try {
                    JSONObject(it)
                } catch (e: JSONException) {
                    JSONObject()
                }
            }

            // This only logs and the empty object is still returned; stored text such as {} also
            // ends up here, not just broken JSON.
            if (eventJSON!!.length() <= 0) {
                CompatHelper.logDebug("ConvergeEvent", "eventData2JSON: new JSON failed because of illegal event data")
            }

            return eventJSON
        }


        /**
         * mergeIntoFinalData - 原始离散SDK push事件聚合
         */
        fun mergeIntoFinalData(
            finalDataJson: JSONObject,
            sessionID: String?,
            hasEndEvent: Boolean
        ): Unit {
            // With hasEndEvent true this check is skipped, so a session's events are read even
            // when count() is zero.
            if (!hasEndEvent &&
                SimConvergeServiceManager.getService().count() <= 0
            ) {
                return //如果还未push外投事件，则无需merge操作
            }

            var allEventsData: HashMap<String, String>? = null

            // Without an end event, all stored events are read through read() and sessionID is
            // ignored; with one, only the events of sessionID are fetched.
            if (!hasEndEvent) {
                allEventsData =
                    SimConvergeServiceManager.getService().read()
            } else {
                allEventsData =
                    SimConvergeServiceManager.getService().getEvents(sessionID)
            }

            //a、json(请求结果)
            val requestJSON =
                parseEventData(allEventsData, EventSource.EventKind.VIDEO_REQUEST)

            //b、json(视频质量)
            val qualityJSON =
                parseEventData(allEventsData, EventSource.EventKind.VIDEO_PLAY_QUALITY)

            //c、json(视频相应)
            val responseJSON =
                parseEventData(allEventsData, EventSource.EventKind.VIDEO_REQUEST_RESPONSE)


            //d、遍历a,b,c的key和value merge到finalDataJSON中
            if (requestJSON!!.length() > 0) for (key in requestJSON.keys()) {
                // Keys are copied in the order request, quality, response, so on a shared key the
                // later kind wins. A key present in both request and response ends up with the
                // response value, and keys already in finalDataJson are overwritten too.
                finalDataJson.put(key, requestJSON[key])
            }
            if (qualityJSON!!.length() > 0) for (key in qualityJSON.keys()) {
                finalDataJson.put(key, qualityJSON[key])
            }
            if (responseJSON!!.length() > 0) for (key in responseJSON.keys()) {
                finalDataJson.put(key, responseJSON[key])
            }

            // With an empty input object and three empty kinds, the result stays empty and gets no
            // flags, which sendOverStockEvents relies on. A non-empty input object still gets all
            // four flags even when every kind is empty.
            if (finalDataJson.length() == 0) {
                return
            }

            //f、填充4个字段的个数[0,1]
            finalDataJson.put(
                "video_play_end",
                if (hasEndEvent) 1 else 0
            )
            // Each kind flag is 1 when that kind added at least one key, else 0. For example, only
            // quality data gives video_request 0, video_play_quality 1 and video_request_response
            // 0, while video_play_end simply mirrors hasEndEvent.
            finalDataJson.put(
                "video_request",
                if (requestJSON.length() > 0) 1 else 0
            )
            finalDataJson.put(
                "video_play_quality",
                if (qualityJSON.length() > 0) 1 else 0
            )
            finalDataJson.put(
                "video_request_response",
                if (responseJSON.length() > 0) 1 else 0
            )
        }

        /**
         * Unlike mergeIntoFinalData, this always reads by sessionID with no count check. It merges
         * response, then request, then quality, so quality wins on a shared key, and it writes no
         * video_play_end flag.
         */
        fun mergeDirectlyIntoFinalData(
            finalDataJson: JSONObject,
            sessionID: String?
        ) {
            CompatHelper.logPlain(
                "GalvoTiaConverge",
                "getConvergedEventsDataDriectly->getConvergedEventsData"
            )

            val allEventsData: HashMap<String, String>? =
                SimConvergeServiceManager.getService().getEvents(sessionID)

            //a、json(请求结果)
            val requestJSON =
                parseEventData(allEventsData, EventSource.EventKind.VIDEO_REQUEST)

            //b、json(视频质量)
            val qualityJSON =
                parseEventData(allEventsData, EventSource.EventKind.VIDEO_PLAY_QUALITY)

            //c、json(视频相应)
            val responseJSON =
                parseEventData(allEventsData, EventSource.EventKind.VIDEO_REQUEST_RESPONSE)

            //d、遍历a,b,c的key和value merge到finalDataJSON中
            if (responseJSON!!.length() > 0) {
                for (key in responseJSON.keys()) {
                    finalDataJson.put(key, responseJSON[key])
                }
            }

            if (requestJSON!!.length() > 0) {
                for (key in requestJSON.keys()) {
                    finalDataJson.put(key, requestJSON[key])
                }
            }

            if (qualityJSON!!.length() > 0) {
                for (key in qualityJSON.keys()) {
                    finalDataJson.put(key, qualityJSON[key])
                }
            }

            // Same rule as in mergeIntoFinalData: nothing merged into an empty object means no
            // flags are added.
            if (finalDataJson.length() == 0) {
                return
            }

            //f、填充3个字段的个数[0,1]
            finalDataJson.put(
                "video_request",
                if (requestJSON.length() > 0) 1 else 0
            )
            finalDataJson.put(
                "video_play_quality",
                if (qualityJSON.length() > 0) 1 else 0
            )
            finalDataJson.put(
                "video_request_response",
                if (responseJSON.length() > 0) 1 else 0
            )
        }

        /**
         * isLastSend reaches only SimMergeOnePlayHelper; the reporter branch does not use it.
         */
        fun sendOverStockEvents(isLastSend: Boolean) {
            val dataJson = JSONObject()
            // With no session and no end event, this reads all stored events through read() and
            // returns early when the service count is zero, so video_play_end is always 0 here.
            mergeIntoFinalData(dataJson, null, false)

            // Getting past this check means the four flag keys read below exist, since
            // mergeIntoFinalData writes them whenever the object is non-empty.
            if (dataJson.length() <= 0) {
                return
            }

            if (AbTestConfig.isSimMergeOnePlayEnabled()) {
                val session = dataJson["play_sess"] as? String
                // The flags were stored as Kotlin Int values, so these casts match; the four
                // values are used only in the log line.
                val requestEndStatus = dataJson["video_play_end"] as Int
                val requestStatus = dataJson["video_request"] as Int
                val qualityStatus = dataJson["video_play_quality"] as Int
                val responseStatus = dataJson["video_request_response"] as Int

                CompatHelper.logPlain(
                    "GalvoTiaConverge",
                    "try2SendOverStockEvents->SimMergeOnePlayHelper, request:$requestStatus, quality:$qualityStatus, response:$responseStatus, end:$requestEndStatus"
                )

                SimMergeOnePlayHelper.getInstance().onPlaySessionEventsReport(
                    session,
                    dataJson,
                    isLastSend
                )
            } else {
                // When getEventReporter() returns null nothing is reported, but the log line below
                // is still written.
                AppContextHolder.getEventReporter()?.onEvent("play_session_events", dataJson)
                CompatHelper.logPlain(
                    "GalvoTiaConverge",
                    "try2SendOverStockEvents->report: play_session_events = $dataJson"
                )
            }
        }
    }
}
