package defaults

import com.bytedance.i18n.magellan.infra.mux.R

/** The attribute keys that the style registry files icon styles under. */
object DefaultValues {
    /** Icon styles are registered under the icon view's style attribute. */
    @JvmField
    val ICON: Int = R.attr.muxIconViewStyle
}
