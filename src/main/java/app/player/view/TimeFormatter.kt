/*
 * Turns whole seconds into clock-style strings, choosing the layout from the total video length,
 * and maps a 0–100 progress percentage onto seconds of that length.
 */
package app.player.view

import java.util.Locale

object TimeFormatter {
    fun formatDuration(
        duration: Int,
        videoLength: Int? = null
    ): String {
        val second = (duration % 60)
        val minute = (duration / 60)
        val hour = minute / 60
        val actualMinute = minute % 60
        // The layout is chosen from the whole video, or from the value itself when no length is
        // given: 75 seconds of a 700-second video gives 01:15, of a 90-second one 1:15, and of a
        // 3700-second one 00:01:15.
        val videoMinutes = (videoLength ?: duration) / 60
        return when {
            videoMinutes / 60 == 0 && videoMinutes % 60 >= 10 -> String.format(
                Locale.ENGLISH,
                "%02d:%02d",
                actualMinute,
                second
            )
            videoMinutes / 60 == 0 && videoMinutes % 60 < 10 -> String.format(
                Locale.ENGLISH,
                "%1d:%02d",
                actualMinute,
                second
            )
            else -> String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, actualMinute, second)
        }
    }

    fun formatProgress(
        progress: Float,
        videoLength: Int
    ): String {
        return formatDuration((videoLength / 100.0f * progress).toInt(), videoLength)
    }

    fun progressToValue(
        progress: Int,
        videoLength: Int
    ): Int {
        // The result truncates toward zero, so 33 percent of 10 seconds is 3.3 and gives 3.
        return (videoLength / 100.0f * progress).toInt()
    }
}
