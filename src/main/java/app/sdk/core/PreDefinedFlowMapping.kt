/*
 * Wraps a sandbox phase's code in a predefined-flow RequestContext stamped with the current time
 * and copies the code into a dataflow metadata entry.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

fun SandboxPhase.toPreDefinedEvent(): RequestContext = RequestContext(
    requestType = "predefined",
    request = Request.PreDefinedFlow(
        value = this.code,
    ),
    startTime = System.currentTimeMillis(),
    metadata = mapOf("x-tt-dataflow-id" to this.code.toString()),
)
