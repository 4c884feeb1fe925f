/*
 * Holds one sample event together with its id and string headers.
 */
package app.sdk.core

internal data class SampleData(
    val id: String,
    val data: SampleEvent,
    val headers: Map<String, String>
)
