/*
 * Receives the outcome of a mock task: either its string result or the Throwable it raised.
 */
package com.jalnemex.debug.ui

interface MockCallback {
    fun onSuccess(result: String)
    fun onError(throwable: Throwable)
}
