/*
 * Supplies optional loading and error views, either of which may be null.
 */
package card.api

import android.view.View

interface StatusViewProvider {
  val loadingView: View?
  val errorView: View?
}
