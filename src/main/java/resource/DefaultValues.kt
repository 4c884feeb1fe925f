package resource

import com.bytedance.i18n.magellan.infra.mux.R

/** The theme attributes that the Mux view helpers resolve. */
object DefaultValues {
    /** The theme's bounded ripple for clickable items. */
    @JvmField
    val backgroundAttr: Int = android.R.attr.selectableItemBackground

    /** The theme attributes that name each Mux view's default style (read as defStyleAttr). */
    @JvmField
    val muxEditTextFieldStyle: Int = R.attr.muxEditTextFieldStyle

    @JvmField
    val muxAlertBadgeStyle: Int = R.attr.muxAlertBadgeStyle

    @JvmField
    val navCenterTextBarStyle: Int = R.attr.muxNavCenterTextBarStyle

    @JvmField
    val defaultSheetStyleAttr: Int = R.attr.muxSheetStyle

    @JvmField
    val muxActionSheetStyle: Int = R.attr.muxActionSheetStyle

    @JvmField
    val muxActionSheetSmallTitleStyle: Int = R.attr.muxActionSheetSmallTitleStyle

    @JvmField
    val bottomSheetStyle: Int = R.attr.pulseBottomSheetStyle

    @JvmField
    val pulseNavBarStyle: Int = R.attr.pulseNavBarStyle
}
