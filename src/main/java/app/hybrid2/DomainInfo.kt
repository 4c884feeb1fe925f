/*
 * Holds a single domain entry's integer source, which is -1 when the JSON omits it.
 */
package app.hybrid2

import com.google.gson.annotations.SerializedName

data class DomainInfo(
    @SerializedName("source")
    val source: Int = -1,
)
