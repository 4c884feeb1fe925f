package seller.autogen.repository

import seller.data.livestream.GetAPPVideoAutoGenTaskData

/** A submitted auto-generate task: its id and the server's answer for it (the generated records). */
data class AutoGenTaskResult(val autoGenTaskId: String, val data: GetAPPVideoAutoGenTaskData?)
