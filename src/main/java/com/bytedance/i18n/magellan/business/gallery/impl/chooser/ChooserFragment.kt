/*
 * Builds the media chooser screen: onCreateView inflates one layout, then onViewCreated runs
 * assemble, whose block calls assembleChooser to register five section assems. Each section comes
 * from a helper that pairs an assem class with a container id from ImageOptions. Adding a section
 * means adding a helper and one registration line.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.chooser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.UIContentBuilder as UiContentAssembler
import com.bytedance.assem.arch.extensions.assemble
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.assem.BottomBarAssem
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.assem.BucketListAssem
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.assem.GridViewAssem
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.assem.NavBarAssem
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.assem.StateAssem
import resources.ChainType
import resources.ImageOptions

class ChooserFragment : Fragment() {

  // Attaches each chooser section assem to its container view.
  private fun assembleChooser(fragment: ChooserFragment, assembler: Assembler) = assembler.apply {
    // Sections are registered in a fixed order: nav bar, grid, bucket list, bottom bar, then
    // state. Each lambda configures the builder that uiContentAssem provides.
    uiContentAssem(fragment) { navBarContent(this) }
    uiContentAssem(fragment) { gridViewContent(this) }
    uiContentAssem(fragment) { bucketListContent(this) }
    uiContentAssem(fragment) { bottomBarContent(this) }
    uiContentAssem(fragment) { stateContent(this) }
  }

  /**
   * Each helper sets the assem class and its container id on the same builder, which keeps the two
   * paired.
   */
  private fun navBarContent(uiContentAssem: UiContentAssembler) {
    uiContentAssem.apply {
      assemClass(NavBarAssem::class)
      containerId(ImageOptions.navBarContainer)
    }
  }

  private fun gridViewContent(uiContentAssem: UiContentAssembler) {
    uiContentAssem.apply {
      assemClass(GridViewAssem::class)
      containerId(ImageOptions.gridViewContainer)
    }
  }

  private fun bucketListContent(uiContentAssem: UiContentAssembler) {
    uiContentAssem.apply {
      assemClass(BucketListAssem::class)
      containerId(ImageOptions.bucketListContainer)
    }
  }


  private fun bottomBarContent(uiContentAssem: UiContentAssembler) {
    uiContentAssem.apply {
      assemClass(BottomBarAssem::class)
      containerId(ImageOptions.bottomBarContainer)
    }

  }

  private fun stateContent(uiContentAssem: UiContentAssembler) {
    uiContentAssem.apply {
      assemClass(StateAssem::class)
      containerId(ImageOptions.stateContainer)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the fragment adds the returned view to its container itself.
    return inflater.inflate(ChainType.chooserLayout, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // This runs after onCreateView, so the inflated layout already exists when the sections are
    // assembled.
    assemble { assembleChooser(this@ChooserFragment, this) }
  }
}
