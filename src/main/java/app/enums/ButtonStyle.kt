package app.enums

/**
 * The value is public here, unlike most enums in this package, so callers can read the number
 * directly.
 */
enum class ButtonStyle(val value: Int) {
    PRIMARY(1),
    SECONDARY(2),
    PRIMARY_SOLID(3),
    GREY(4),
    SECONDARY_GRAY(5),
    PRIMARY_TEXT(6),
    BTN_PLAIN_TEXT(7),
    OUTLINE(8),
    UNDERLINE_TEXT(9),
    ARROW(10);

    /** The kit button's variant for this style: 1 (outlined) for SECONDARY, 0 (filled) for the others. */
    val variant: Int get() = if (this == SECONDARY) 1 else 0
}
