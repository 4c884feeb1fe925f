package pageevent

/** Posted on the application bus when a flow ends (a conversation handed to another agent): the pages that observe it close. */
object PopBackEvent
