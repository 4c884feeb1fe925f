/*
 * Exposes UI status, title, subtitle, info and settings as StateFlows, plus a suspend reset whose
 * result may be null.
 */
package app.state4

import kotlinx.coroutines.flow.StateFlow
import app.token.IDCData as IdcData
import app.token.IMToken as ImToken
import app.token.StatusCode2

interface UiStateStore {

    fun observeStatus(): StateFlow<StatusCode2>

    fun observeTitle(): StateFlow<String?>

    fun observeSubtitle(): StateFlow<String?>

    suspend fun reset(): IdcData?

    fun observeInfo(): StateFlow<IdcData>

    fun observeSettings(): StateFlow<ImToken>
}
