// Stand-in for the privacy SDK's check refusal (its short name SendMsgException): the code and message of a check that refused a call.
package yb

class SendMsgException(val code: Int, val msg: String?) : RuntimeException(msg)
