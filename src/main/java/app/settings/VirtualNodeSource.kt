/*
 * Pairs a source string with a virtual_node string, both empty by default.
 */
package app.settings

import com.google.gson.annotations.SerializedName

class VirtualNodeSource {

    @SerializedName("source")
    val source: String = ""

    @SerializedName("virtual_node")
    val virtualNode: String = ""
}
