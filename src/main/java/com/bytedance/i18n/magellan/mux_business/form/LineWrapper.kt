package com.bytedance.i18n.magellan.mux_business.form

class LineWrapper(private val containerSize: Int, private val maxLine: Int) {

    private var currentLine = 1

    private var usedLength = 0

    private var overflow = false

    // Places a child of the given size, wrapping to a new line when it does not fit the current one
    fun placeChild(childSize: Int): LineState {
        val nextLength = usedLength + childSize
        var nextLine = currentLine
        val lineLength: Int
        if (nextLength > containerSize) {
            nextLine++
            lineLength = childSize
        } else {
            lineLength = nextLength
        }
        // Once a child lands past maxLine, overflow stays true and the position is frozen, so each
        // later child is checked against the last line that fit.
        if (nextLine > maxLine) {
            overflow = true
        } else if (!overflow) {
            currentLine = nextLine
            usedLength = lineLength
        }
        // targetLine can be greater than currentLine; callers compare it with maxLine to see where
        // this child would have gone.
        return LineState(currentLine, nextLine)
    }

    fun isOverflow() = overflow

    class LineState(private val currentLine: Int, val targetLine: Int)
}
