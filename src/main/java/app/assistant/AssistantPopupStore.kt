package app.assistant

import com.bytedance.keva.Keva

object AssistantPopupStore {
    private val REPO = Keva.getRepo("assistant_popup")

    private const val  FIRST_SHOWN = "assistant_popup_first_shown"
    private const val  SECOND_SHOWN = "assistant_popup_second_shown"

    // key 是否存在且为 true
    private fun isFirstShown(): Boolean = REPO.getBoolean(FIRST_SHOWN, false)

    private fun isSecondShown(): Boolean =  REPO.getBoolean(SECOND_SHOWN, false)

    // 点击时:将两个 key 都置为 true
    fun markShown() {
        // A click marks both popups as shown, so getNextPopupType returns Hide from then on.
        REPO.storeBoolean(FIRST_SHOWN, true)
        REPO.storeBoolean(SECOND_SHOWN, true)
    }

    /** The tip that shows next, without marking it shown; Hide once both have shown. */
    fun showState(): PopupType = when {
        !isFirstShown() -> PopupType.FirstPopup
        !isSecondShown() -> PopupType.SecondPopup
        else -> PopupType.Hide
    }

    // 显示一条:按顺序展示；两条都展示过后返回 Hide
    fun getNextPopupType(): PopupType = when {
        !isFirstShown() -> { // 首次显示第 1 条，并持久化标记已展示
            REPO.storeBoolean(FIRST_SHOWN, true)
            PopupType.FirstPopup
        }
        !isSecondShown() -> { // 首次显示第 2 条，并持久化标记已展示
            REPO.storeBoolean(SECOND_SHOWN, true)
            PopupType.SecondPopup
        }
        else -> PopupType.Hide // 两条都已展示，后续不再显示
    }
}
