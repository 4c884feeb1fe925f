package dalnelio.result

/** The result of a bridge method that answers with no fields. */
class StorageResult : ResultCreator() {
    companion object {
        @JvmStatic
        fun toMap(result: StorageResult): Map<String, Any> = emptyMap()
    }
}
