/*
 * Result object whose toMap turns a set status into a one-entry map.
 */
package bridge.params

import dalnelio.result.ResultCreator

class StatusData2 : ResultCreator() {
    var status: String? = null

    companion object StatusDataSerializer {
        fun toMap(data: StatusData2): Map<String, Any>? {
            // A null status yields no map at all rather than an empty one.
            if (data.status == null) {
                return null
            }

            val serializeMaps = LinkedHashMap<String, Any>()
            data.status?.let { serializeMaps["status"] = it }
            return serializeMaps
        }
    }

    override fun provideParamList() = listOf(
        "status"
    )
}
