package pulsetag

/** The styles a Pulse tag takes; each gives the tag its own fill and text colour (PulseTagV2.getColor). */
enum class TagStyle {
    DEFAULT,
    NEUTRAL,
    POSITIVE,
    WARNING,
    NEGATIVE,
    HIGHLIGHT
}
