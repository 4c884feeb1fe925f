/*
 * Pairs a session with its UI state as one immutable value.
 */
package com.jallelor.sdk

data class JalleLorSessionUIState(
    val session: JalleLorSession,
    val state: JalleLorUIState
)
