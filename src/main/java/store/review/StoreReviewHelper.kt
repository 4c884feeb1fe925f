/*
 * Fetches review info from the Play review API, then launches the review flow on the activity,
 * logging failures and completion.
 */
package store.review

import androidx.fragment.app.FragmentActivity
import app.compat.CompatHelper
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

object StoreReviewHelper {

  fun requestReview(activity: FragmentActivity) {
    val manager = ReviewManagerFactory.create(activity)
    val request = manager.requestReviewFlow()
    // The listener runs asynchronously and receives the task whether the request succeeded or
    // failed.
    request.addOnCompleteListener { task ->
      onReviewInfoReceived(activity, manager, task)
    }
  }

  private fun onReviewInfoReceived(activity: FragmentActivity, manager: ReviewManager, task: Task<*>) {
    if (task.isSuccessful) {
      // A null result ends here without launching the flow or logging anything.
      val reviewInfo = task.result as ReviewInfo? ?: return
      val flow = manager.launchReviewFlow(activity, reviewInfo)
      flow.addOnCompleteListener { resultTask ->
        onReviewFlowComplete(resultTask)
      }
    } else {
      CompatHelper.logInfo(
        "google_store_utils",
        "task error code: ${task.exception}"
      )
    }
  }

  /**
   * Runs whether or not a review was left; the result task is not inspected.
   */
  private fun onReviewFlowComplete(resultTask: Task<*>) {
    CompatHelper.logInfo(
      "google_store_utils",
      "task complete"
    )
  }

}
