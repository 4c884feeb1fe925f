/*
 * Response payload shapes: map, object array or string, with 0 unknown.
 */
package app.chat.model2

enum class ResponseType(private val value: Int) {
    RESP_TYPE_UNKNOWN(0),
    RESP_TYPE_MAP(1),
    RESP_TYPE_OBJ_ARRAY(2),
    RESP_TYPE_STRING(3);
}
