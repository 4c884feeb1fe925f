/*
 * Tag tones: neutral, positive, negative, informative or notice, with 0 unspecified.
 */
package app.chat.model2

enum class TagType(private val value: Int) {
    TAG_TYPE_UNSPECIFIED(0),
    TAG_TYPE_NEUTRAL(1),
    TAG_TYPE_POSITIVE(2),
    TAG_TYPE_NEGATIVE(3),
    TAG_TYPE_INFOMATIVE(4),
    TAG_TYPE_NOTICE(5);
}
