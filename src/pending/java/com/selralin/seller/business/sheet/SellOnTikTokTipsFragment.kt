/*
 * Shows tip text in a MuxSheet: navTitle sits in the centre of the nav bar beside a close icon,
 * and the title and content strings are bound into the inflated layout. Launcher.show wraps a new
 * instance in a sheet and shows it on the activity's support FragmentManager. The strings live
 * only in constructor fields, so a recreated instance has none and is dismissed in onCreate.
 */
package com.selralin.seller.business.sheet

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.BaseSheet
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelTipsFragmentBinding
import app.albedor.PageTrackable
import kotlin.math.roundToInt
import ui.drawable2.MuxIconBuilder
import ui.drawable2.muxIcon
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.resources4.LayoutIds
import app.res.ResourceIds
import viewbinding.ext.fragmentViewBinding

/**
 * Sheet content showing a title and a content text below a nav bar with a close action.
 */
public class SellOnTikTokTipsFragment(
  private val navTitle: String,
  private val title: String,
  private val content: String,
) : AbsAssemFragment(), NavBarHolder, PageTrackable {
  private val binding: MelviRelTipsFragmentBinding by fragmentViewBinding(MelviRelTipsFragmentBinding::bind)

  /**
   * The framework uses this constructor when it recreates the fragment, which leaves all three
   * strings empty.
   */
  public constructor() : this("", "", "")

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (savedInstanceState != null) {
      // a restored instance is dismissed instead of being shown again
      closeSheet(this)
    }
  }

  public override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = inflater.inflate(LayoutIds.growth_center_tips_fragment, container, false)

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The title argument fills the subtitle view, and content fills the title view.
    binding.subtitle.text = title
    binding.title.text = content
  }

  /**
   * The end action's close icon dismisses the sheet through closeSheet.
   */
  public override fun getNavBar(): MuxNavBar.NavActions = MuxNavBar.NavActions()
      .withCenter(
          ListItemBuilder()
              .withTitle(navTitle)
      ).addEndActions(
          ActionBuilder()
              .setIcon(
                  muxIcon { configureIcon(this) }
              )
              .setOnClickListener {
                closeSheet(this)
              }
      )

  private fun configureIcon(icon: MuxIconBuilder) {
    icon.setIconRes(ResourceIds.close_icon)
    // 16 dp is converted with the system display metrics, e.g. 48f at density 3.0, and rounded to
    // 48 px for both width and height.
    val padding: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
            16f,
        Resources.getSystem().displayMetrics
    )

    icon.setWidth(padding.roundToInt())
    icon.setHeight(padding.roundToInt())
  }

  private fun closeSheet(fragment: SellOnTikTokTipsFragment) {
    MuxSheet.dismiss(fragment)
  }

  public override fun getPopupId(): String = "sell_on_tiktok_tips"

  public companion object Launcher {
    public fun show(
      context: FragmentActivity,
      navTitle: String,
      title: String,
      content: String,
    ): Unit {
      // The sheet takes a fresh fragment carrying the three strings and uses the full nav bar.
      val sheet: BaseSheet = MuxSheet.Builder()
          .setContentFragment(SellOnTikTokTipsFragment(navTitle, title, content))
          .setCompactNavBar(false)
          .setVariant(0)
          .build()

      val fm: FragmentManager = context.getSupportFragmentManager()
      sheet.show(fm, "SellOnTikTokTipsFragment")
    }

  }
}
