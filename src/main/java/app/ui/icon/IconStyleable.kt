/*
 * Declares the setters a view exposes for sizing and tinting its icons.
 */
package app.ui.icon

import androidx.annotation.AttrRes
import androidx.annotation.Px

interface IconStyleable {
    fun setIconWidth(@Px width: Int)
    fun setIconHeight(@Px height: Int)

    fun setIconTintColorRes(@AttrRes colorRes: Int)
}
