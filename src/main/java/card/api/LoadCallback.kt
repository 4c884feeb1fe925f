/*
 * Load lifecycle callbacks for start, finish, commit, URL change and error; views may be null.
 */
package card.api

import android.view.View

interface LoadCallback {
  fun onLoadStart()

  fun onLoadFinish(view: View?)

  fun onLoadCommit(view: View?, url: String)

  fun onUrlChange(view: View?, url: String)

  fun onError(errorCode: String?, errorMsg: String?)
}
