/*
 * Background looks a section can use; SectionInfo defaults to SOLID_WHITE.
 */
package section

enum class SectionStyle {
    SOLID_WHITE, SOLID_WHITE_BORDER, TRANSPARENT
}
