package messageutils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The sent time of a message in the message list. */
object TimeFormatter {
    fun formatTime(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date)
}
