// Stand-in for the API schema's generated enum: the values that the app names.
package paramerror

/** Values of the API field, as the app names them. */
enum class ErrorType(private val description: String) {
    TYPE_ERROR("type"),
    VALUE_ERROR("value"),
    UNNEEDED_PARAM("unneeded param"),
    MISSING_PARAM("missing param"),
    ;

    fun getDescription(): String = description
}
