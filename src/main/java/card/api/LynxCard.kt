/*
 * Turns two client callback objects into abstract card hooks, forwarding a callback only while
 * getCurrentUrl() equals originUrl. A subclass supplies the current URL and every hook, and both
 * clients are created once per instance.
 */
package card.api

import app.dispatch.ListNode
import app.hybrid.kit.KitView
import com.zenlafen.tasm.LynxError
import com.zenlafen.tasm.LynxViewClient

/**
 * lynx的加载分为两块，一块是viewClient
 * ,主要是url变更时的回调;一块是lynxClient,主要是首屏及错误回调
 * 这个类可用来封装常用client的使用
 */
abstract class LynxCard(val originUrl: String) {
  abstract fun getCurrentUrl(): String
  abstract fun onCardLoadStart(view: KitView)
  abstract fun onCardUrlChange(view: KitView, url: String)
  abstract fun onCardPageStart(view: KitView, url: String)
  abstract fun onFirstScreen()
  abstract fun onError(error: LynxError?)

  /**
   * Each override runs the superclass handling first, then calls the matching hook only on
   * originUrl, so events on any other URL reach no hook.
   */
  val viewClient: ListNode = object : ListNode() {
    override fun onPageStart(view: KitView, url: String) {
      super.onPageStart(view, url)
      if (getCurrentUrl() == originUrl) {
        onCardPageStart(view, url)
      }
    }

    override fun onLoadStart(view: KitView) {
      super.onLoadStart(view)
      if (getCurrentUrl() == originUrl) {
        onCardLoadStart(view)
      }
    }

    override fun onUrlChange(
      view: KitView,
      url: String
    ) {
      super.onUrlChange(view, url)
      if (getCurrentUrl() == originUrl) {
        onCardUrlChange(view, url)
      }
    }
  }

  /**
   * Overrides j and e with the same pattern, leading to onFirstScreen or onError; a null error is
   * passed through unchanged.
   */
  val lynxClient: LynxViewClient = object : LynxViewClient() {
    override fun j() {
      super.j()
      if (getCurrentUrl() == originUrl) {
        onFirstScreen()
      }
    }

    override fun e(error: LynxError?) {
      super.e(error)
      if (getCurrentUrl() == originUrl) {
        onError(error)
      }
    }
  }
}
