/*
 * Builds an image-bearing greeting answer from a string map. Every missing or unparseable field
 * gets a default instead of causing a failure. All six fields are passed on to ImageExtra.
 */
package im.message

data class GreetingQuestionAnswerImage(
    override val imageUrl: String,
    override val imageHeight: Int,
    override val imageWidth: Int,
    override val starlingContentKey: String,
    override val senderRole: Int,
    override val type: String
    ) : ImageExtra(imageUrl, imageHeight, imageWidth, starlingContentKey, senderRole, type) {

    companion object {
        /**
         * Missing keys never throw: absent strings become empty, an unparseable sender_role
         * becomes -999 and an absent type becomes unknow.
         */
        fun fromMap(map: Map<String, String>): GreetingQuestionAnswerImage {
            val imageUrl: String = map["imageUrl"] ?: ""
            // Parses the value as a float and then truncates it, so "120.7" gives 120 and a
            // missing or non-numeric value gives 0.
            val imageHeight: Int = (map["imageHeight"]?.toFloatOrNull() ?: 0).toFloat().toInt()
            val imageWidth: Int = (map["imageWidth"]?.toFloatOrNull() ?: 0).toFloat().toInt()
            val starlingContentKey: String = map["starling_content_key"] ?: ""
            val senderRole: Int = map["sender_role"]?.toIntOrNull() ?: -999
            val type: String = map["type"] ?: "unknow"

            return GreetingQuestionAnswerImage(imageUrl, imageHeight, imageWidth, starlingContentKey, senderRole, type)
        }
    }
}
