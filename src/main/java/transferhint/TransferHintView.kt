package transferhint

import android.content.Context
import android.util.AttributeSet
import app.res.StringResources
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView

/** The hint over the transfer page's operator list: what the page does. */
class TransferHintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MuxTextView(context, attrs) {

    init {
        setText(StringResources.transferTitle)
    }
}
