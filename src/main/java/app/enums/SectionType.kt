package app.enums

/**
 * Values start at 1; the mixed-case prefix is part of each name and must match exactly.
 */
enum class SectionType(private val value: Int) {
    Section_TYPE_ENTRY(1),
    Section_TYPE_TASK(2),
    Section_TYPE_TITLE(3),
    Section_TYPE_CUSTOM(4),
    Section_TYPE_DOMINATING(5)
}
