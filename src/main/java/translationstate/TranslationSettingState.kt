package translationstate

import app.loadstate.LoadState
import com.bytedance.assem.arch.viewModel.ViewState
import translation2.TranslationConfig

/** The message translation settings card's state: the settings shown ([settings], null until read) and the last read or save ([loadState]). */
data class TranslationSettingState(
    val settings: TranslationConfig? = null,
    val loadState: LoadState = LoadState.INIT,
) : ViewState
