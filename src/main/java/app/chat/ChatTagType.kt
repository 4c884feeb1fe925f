/*
 * Lists chat tag kinds, each pairing a public integer code with a private text key.
 */
package app.chat

enum class ChatTagType(val code: Int, private val key: String) {
    RECOMMENDED_ANSWER(102, "recommended_answer"),
    ROBOT(103, "robot"),
    DATA_COLLECT(105, "data_collect"),
    /**
     * Declared before 201, so ordinal order differs from code order.
     */
    SEARCH(505, "search_server"),
    NO_RESPONSE_NEEDED(201, "no response needed"),
    BLOCK_BUYER(402, "block_buyer"),
    TRANSLATION(502, "chat translation"),
    PLATFORM(514, "platform"),
    PRIVATE_IMAGE_UPLOAD(603, "private_image_upload"),
    HIGH_PRIORITY_FOLDER(521, "high_priority_folder")
}
