/*
 * Turns throwables into text: a line with the class name and message, followed by one "at" line
 * per stack frame. Causes are not followed.
 */
package app.logging

object ThrowableFormatter {
    /**
     * Formats the throwables in reverse list order.
     */
    fun formatThrowables(throwables: List<Throwable>?): String {
        val builder = StringBuilder()
        if (throwables != null) {
            // The last element comes first, so for [a, b] the text for b comes before the text for
            // a.
            for (i in throwables.indices.reversed()) {
                val item = throwables[i]
                builder.append(item.javaClass.name)
                    .append(": ")
                    .append(item.message ?: "")
                    .append('\n')
                for (frame in item.stackTrace) {
                    builder.append("at ").append(frame.toString()).append('\n')
                }
            }
        }
        return builder.toString()
    }

    fun formatThrowable(throwable: Throwable): String {
        // Uses the throwable's own message, printing an absent message as empty, and keeps every
        // frame.
        return formatThrowableExcluding(throwable, throwable.message ?: "", null)
    }

    fun formatThrowableExcluding(
        throwable: Throwable,
        message: String,
        excludePattern: String?,
    ): String {
        val builder = StringBuilder()
        // The header uses the given message, not the throwable's own.
        builder.append(throwable.javaClass.name)
            .append(": ")
            .append(message)
            .append('\n')

        for (frame in throwable.stackTrace) {
            // A frame whose class name contains the pattern is dropped. A null or empty pattern
            // keeps all frames.
            if (!excludePattern.isNullOrEmpty() && frame.className.contains(excludePattern)) {
                continue
            }
            builder.append("at ").append(frame.toString()).append('\n')
        }
        return builder.toString()
    }
}
