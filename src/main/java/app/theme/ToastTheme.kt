package app.theme

import com.bytedance.i18n.magellan.infra.mux.R

/** The theme the kit's toasts are inflated with. */
object ToastTheme {
    @JvmStatic
    val style: Int
        get() = R.style.MuxToastTheme
}
