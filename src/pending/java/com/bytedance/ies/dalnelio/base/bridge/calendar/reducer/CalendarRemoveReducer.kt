/*
 * Deletes calendar events whose SYNC_DATA1 column equals the event ID in the parameters, and
 * reports whether any row was removed. Any throwable from the delete is logged and turned into
 * false, so callers never see an exception.
 */
package com.bytedance.ies.dalnelio.base.bridge.calendar.reducer

import android.content.ContentResolver
import android.provider.CalendarContract

import com.bytedance.ies.dalnelio.model.params.XRemoveCalendarEventMethodParamModel

import logging.SendMsgException

class CalendarRemoveReducer {

    companion object {

        private const val TAG = "CalendarRemoveReducer"
        private const val syncDataColumn = CalendarContract.Events.SYNC_DATA1

        fun deleteCalendar(params: XRemoveCalendarEventMethodParamModel, contentResolver: ContentResolver): Boolean {
            try {
                val selectCaluse = "$syncDataColumn=?"
                val args = arrayOf(params.eventID)
                // The ID is bound as a selection argument rather than written into the clause. A
                // count of zero, for example for an unknown ID, yields false.
                val count = contentResolver.delete(CalendarContract.Events.CONTENT_URI, selectCaluse, args)
                return count > 0
            } catch (e: Throwable) {
                SendMsgException.logError(TAG, "deleteCalendar: error occurs here! msg = ${e.message}")
                return false
            }
        }
    }
}
