/*
 * Dispatches a method id for tracing. It skips ids equal to this thread's last tag or to the
 * current method id, and it skips ids the filter rejects when no current method id is set.
 */
package com.bytedance.ixnevik.common.business.utils

import logging.Logger2
import com.bytedance.ixnevik.common.business.method_id.MethodIDManager
import tracing.TraceDispatcher
import tracefilter.TraceFilter

class IxnevikTraceUtil {
    companion object{
        private val currentTag = ThreadLocal<Int>()

        fun addTag(i: Int):Boolean{
            // this thread has already tagged the same id
            if(currentTag.get() ==i){
                return false
            }
            Logger2.log("PnSTrace",i.toString())
            val currentMethodId = MethodIDManager.currentMethodId
            if(currentMethodId == i)
                return false
            if (currentMethodId == null && !TraceFilter.isTraceable(i))
                return false
            // The tag is stored before dispatching, so a repeat of this id on the thread returns
            // false even if dispatch failed.
            currentTag.set(i)
            return TraceDispatcher.dispatch(MethodIDManager.methodIdMap(),i)
        }
    }
}
