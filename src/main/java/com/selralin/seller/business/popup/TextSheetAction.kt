/*
 * A route action that shows a plain title-and-content text sheet through TextSheetLauncher. The
 * host is the given context when it is a FragmentActivity, and otherwise the tracked current
 * activity. Missing title or content become empty strings. With no extras or no host activity,
 * nothing is shown, and every path returns true.
 */
package com.selralin.seller.business.popup

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.mux_business.sheet.TextSheetLauncher
import com.bytedance.router.route.RouteAction
import app.activity.ActivityTracker

class TextSheetAction : RouteAction {
  override fun open(context: Context?, url: String?, extra: Bundle?): Any {

    if (extra == null) {
      return true
    }
    val sheetContext = when {
      context is FragmentActivity -> {
        context
      }
      else -> {
        ActivityTracker.currentActivity() as? FragmentActivity ?: return true
      }
    }

    val title = extra.getString("title").orEmpty()
    val content = extra.getString("content").orEmpty()
    TextSheetLauncher.show(
      host = sheetContext,
      title = title,
      content = content
    )
    return true
  }

}
