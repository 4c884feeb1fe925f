/*
 * Defines a single-method callback for activity results, usable as a lambda.
 */
package bridge6

import android.content.Intent

fun interface ComplaintSource {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
