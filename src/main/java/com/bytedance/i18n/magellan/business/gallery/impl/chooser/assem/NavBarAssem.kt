/*
 * Builds the chooser's top bar from the activity-scoped GalleryViewModel. A close button reports a
 * click and finishes the host activity. The center item calls toggleFlag when tapped. Its title
 * and bucket icon follow the state's title and bucketListOpened fields.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.chooser.assem

import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import android.app.Activity
import android.view.View
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.vm.GalleryViewModel
import gallery.R
import app.gallery2.GalleryState
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.imageselect.ImageSelectMonitor

class NavBarAssem : UIContentAssem() {
  private val galleryViewModel by assemViewModel<GalleryViewModel>(scope = VMScope.Activity)
  private lateinit var navBar: MuxNavBar
  /**
   * This single builder instance is mutated and passed back to the bar, so every update goes
   * through updateCenterAction.
   */
  private val navBarModel = ListItemBuilder().apply {
    withDrawableRes(R.drawable.ic_bucket_collapsed)
    setPrimaryListener {
      galleryViewModel.toggleFlag()
    }
  }
  override fun onViewCreated(view: View) {
    navBar = view.requireViewById(R.id.nav_bar)
    // The title starts empty until the first state delivery supplies one.
    navBarModel.withTitle("")
    navBar.setNavActions(MuxNavBar.NavActions()
      .addStartActions(
        ActionBuilder().apply {
          setIconRes(R.drawable.ic_nav_close)
          setOnClickListener {
            ImageSelectMonitor.reportSimpleClick("media_selector_close", null)
            // The activity is finished only if the context is an Activity. With any other context
            // the click is reported and nothing else happens.
            when (val context = context) {
              is Activity -> {
                context.finish()
              }
            }
          }
        }
      )
      .withCenter(navBarModel)
      .addEndActions())

    // Runs whenever the title or bucketListOpened changes. It sets both the title and the icon,
    // then pushes them to the bar.
    selectSubscribe(
      galleryViewModel, GalleryState::title, GalleryState::bucketListOpened) { title, opened ->
      navBarModel.withTitle(title)
      navBarModel.withDrawableRes(if (opened) R.drawable.ic_bucket_expanded else R.drawable.ic_bucket_collapsed)
      navBar.updateCenterAction(navBarModel)
    }
  }
}
