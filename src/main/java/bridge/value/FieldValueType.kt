/*
 * The kinds of value a FieldValue can be tagged with; the tag is fixed at construction.
 */
package bridge.value

enum class FieldValueType {
    String,
    Long,
    Double,
    Bool,
    Any,
    StringArray,
    LongArray
}
