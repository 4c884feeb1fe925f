/*
 * Base class for trace observers. Every callback has an empty default body, so a subclass
 * overrides only the events it needs, and each call carries the trace id.
 */
package tracing

import org.json.JSONObject

abstract class TraceListener {
    open fun onStart(traceId:String){}
    open fun onCommonChange(traceId:String,key:String?,value:Any?){}
    open fun onReceivedCustom(traceId:String,event:String?,info:JSONObject?){}
    open fun onReceivedIssue(traceId:String, type:String?,info:JSONObject?){}
    open fun onMark(traceId:String, name:String?, ts:Long?){}
    open fun onEnd(traceId:String){}
}
