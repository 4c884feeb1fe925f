/*
 * Holds title, subtitle, info and settings in MutableStateFlows that are handed out read-only.
 * Only reset writes to any of them, and it does so by replacing info with a fresh IdcData.
 */
package app.state4

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.token.IDCData as IdcData
import app.token.IMToken as ImToken
import app.token.StatusCode2

class UiStateStoreImpl : UiStateStore {
    private val settings = MutableStateFlow(ImToken("", ""))
    private val title = MutableStateFlow("")
    private val subtitle = MutableStateFlow("")

    private val info = MutableStateFlow(IdcData())

    /**
     * Each call builds a new flow fixed at StatusCode2.DEFAULT, so status never changes for an
     * observer.
     */
    override fun observeStatus(): StateFlow<StatusCode2> {
        return MutableStateFlow(StatusCode2.DEFAULT)
    }

    override fun observeTitle(): StateFlow<String?> {
        return title
    }

    override fun observeSubtitle(): StateFlow<String?> {
        return subtitle
    }

    /**
     * Never returns null, which narrows the interface's IdcData?.
     */
    override suspend fun reset(): IdcData {
        info.value = IdcData()
        return info.value
    }

    override fun observeInfo(): StateFlow<IdcData> {
        return info
    }

    override fun observeSettings(): StateFlow<ImToken> {
        return settings
    }
}
