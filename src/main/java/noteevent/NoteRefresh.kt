package noteevent

/** Posted on the app's event bus when the customer note was saved, so the insight page drops its add-note tag. */
object NoteRefresh
