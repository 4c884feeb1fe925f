/*
 * Defines a creation spec with an optional orientation and an optional AppCompat view inflater
 * class name. It implements ViewBuilder.SpecBuilder.CreatorSpec so it can serve as that spec type.
 * CreatingSpecBuilder checks the orientation before storing it.
 */
package view.preload

import android.content.res.Configuration
import viewbuilder.ViewBuilder

class CreatingSpecs constructor(
    override val orientation: Int?,
    override val appCompatViewInflaterClass: String?
) : ViewBuilder.SpecBuilder.CreatorSpec {

    class CreatingSpecBuilder {
        private var orientation: Int? = null
        private var appCompatViewInflaterClass: String? = null

        /**
         * Any value that was never set stays null in the built spec; for example, calling build()
         * without setOrientation gives a null orientation.
         */
        fun build(): CreatingSpecs {
            return CreatingSpecs(orientation, appCompatViewInflaterClass)
        }

        /**
         * Accepts only the three Configuration orientation constants. Any other value, such as the
         * deprecated ORIENTATION_SQUARE, throws and leaves the stored value as it was.
         */
        fun setOrientation(orientation: Int): CreatingSpecBuilder {
            when (orientation) {
                // An undefined orientation falls back to portrait
                Configuration.ORIENTATION_UNDEFINED -> this.orientation = Configuration.ORIENTATION_PORTRAIT
                Configuration.ORIENTATION_PORTRAIT, Configuration.ORIENTATION_LANDSCAPE -> this.orientation = orientation
                else -> throw IllegalArgumentException(
                    "Invalid orientation $orientation, orientation must be " +
                            "ORIENTATION_UNDEFINED, ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE."
                )
            }
            return this
        }
    }
}
