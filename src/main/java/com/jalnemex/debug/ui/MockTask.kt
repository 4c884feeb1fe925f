/*
 * Pairs a named mock action with its callback; doTask runs the action on the calling thread and
 * reports the result through the callback.
 */
package com.jalnemex.debug.ui

data class MockTask(
    val name: String,
    val task: () -> String,
    val callback: MockCallback
): BottomListDialog.ItemData {

    fun doTask() {
        try {
            // onSuccess sits inside the try, so a Throwable thrown by the callback itself also
            // reaches onError.
            callback.onSuccess(task())
        } catch (e: Throwable) {
            callback.onError(e)
        }
    }

    override fun name(): String {
        return name
    }
}
