package qv

import com.selralin.seller.R

/** The mux icons that pages ask for by kind, each the drawable that draws it. */
object IconKind {
    val ICON__ARROW_DOWN = R.drawable.ic_arrow_down
}
