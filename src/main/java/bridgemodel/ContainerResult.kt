package bridgemodel

import dalnelio.result.ResultCreator

/** x.getContainerID's answer: the id of the container the calling page runs in. */
class ContainerResult : ResultCreator() {
    var containerID: String? = null

    override fun provideResultKeys(): List<String> = listOf("containerID")

    companion object {
        /** Null without an id, which the method answers as -5. */
        fun toMap(result: ContainerResult): Map<String, Any?>? =
            result.containerID?.let { mapOf("containerID" to it) }
    }
}
