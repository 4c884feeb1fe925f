/*
 * A popup task with the id WelcomePopup that is eligible on the MainLayer page at priority 30.
 * Showing it opens the welcome route from the binder's activity, with the enter and exit
 * animations. newInstance returns a fresh task.
 */
package welcomepopup

import galleryres.AnimRes as PopupAnimations
import com.bytedance.router.SmartRouter
import com.selralin.seller.ViewFactory
import app.ui.lifecycle.LifecycleBinder
import com.quadador.i18n.library.popupmanager.core.popup.IPopup as Task

class WelcomePopupTask : ViewFactory {
  override val id: String = "WelcomePopup"
  override val pages = listOf("MainLayer")

  override val priority: Int
    get() = 30

  override fun newInstance(): Task<Unit> = WelcomePopupTask()


  override fun show(binder: LifecycleBinder) {
    openWelcomePage(binder)
  }

  fun openWelcomePage(context: LifecycleBinder) {
    SmartRouter.buildRoute(context.activity, "ttseller://welcome")
      .withAnimation(PopupAnimations.enterAnim,
          PopupAnimations.exitAnim)
      .open()
  }
}
