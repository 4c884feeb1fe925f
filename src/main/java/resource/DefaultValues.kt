package resource

/** The theme attributes that the Mux view helpers resolve. */
object DefaultValues {
    /** The theme's bounded ripple for clickable items. */
    @JvmField
    val backgroundAttr: Int = android.R.attr.selectableItemBackground
}
