/*
 * Writes init-task debug messages through XLogDurationRecord, prefixed with the class name and
 * split into tagged pieces; nothing is logged unless InitScheduler.isDebug is set.
 */
package app.lego.init

import com.bytedance.lego.init.InitScheduler

// Logs the message in chunks of 3072 characters, at most 100 chunks
fun log(classname: String, message: String) {
    if (!InitScheduler.isDebug) {
        return
    }
    val taskitemMsg = "$classname $message"
    // maxLength is the end offset of the current chunk and lastIndex its start; both advance by
    // 3072 per loop.
    var maxLength = 3072
    var lastIndex = 0
    // Each chunk's tag carries its index, e.g. a 7000-character message logs "#inittask#1"
    // (0..3072), "#inittask#2" (3072..6144) and "#inittask#3" (6144..7000).
    for (i in 1..100) {
        if (taskitemMsg.length <= maxLength) {
            val logStr = taskitemMsg.substring(lastIndex, taskitemMsg.length)
            XLogDurationRecord.e("#inittask#$i", logStr)
            break
        } else {
            val logStr = taskitemMsg.substring(lastIndex, maxLength)
            XLogDurationRecord.e("#inittask#$i", logStr)
            lastIndex = maxLength
            maxLength = lastIndex + 3072
        }
    }
}
