package complaint

import app.compat.CompatHelper

/** Marks the auto-generate flow's entries: the flow's route marks each one on the app's log before it opens the flow. */
object ComplaintSource {
    fun markEntry() {
        CompatHelper.logPlain("auto_generate", "entry")
    }
}
