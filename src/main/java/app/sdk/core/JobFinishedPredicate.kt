/*
 * Treats a null job, or a completed or cancelled one, as finished.
 */
package app.sdk.core

import kotlinx.coroutines.Job

object JobFinishedPredicate : (Job?) -> Boolean {
    override fun invoke(job: Job?): Boolean {
        return job == null || job.isCompleted || job.isCancelled
    }
}
