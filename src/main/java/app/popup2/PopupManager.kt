package app.popup2

import com.quadador.i18n.library.popupmanager.bindPopupToLayer
import com.quadador.i18n.library.popupmanager.core.layer.AbsLayer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import com.quadador.i18n.library.popupmanager.core.popup.IPopup as Popup
import popup.PopupState
import popup3.PopupLayerListener
import popup3.PopupSlot

/**
Это singleton, который содержит состояние слоев
 */
object PopupManager {

    private var listener: PopupLayerListener? = null
    private var eventCallback: ((event: PopupEvent, info: JSONObject) -> Unit)? = null

    /**
    Список всех слоев
     */
    private val layers = mutableListOf<AbsLayer>()

    /**
    Поток состояния активности попапа
     */
    private val popupStates = hashMapOf<String, MutableStateFlow<PopupState>>()

    /**
    Состояние отладки
     */
    private var debug = true

    fun addLayer(layer: AbsLayer) {
        // onAttach runs before the layer is listed, so lookups made from onAttach won't find it.
        layer.activate()

        layers.add(layer)
    }

    fun findLayer(id: String): AbsLayer? {
        return layers.firstOrNull { it.layerName == id }
    }

    fun getListener(): PopupLayerListener? = listener

    /**
    Возвращает поток состояния активности для указанного попапа или создает новый
     */
    fun getPopupStateFlow(id: String): MutableStateFlow<PopupState> =
        popupStates.getOrPut(id) {
            // A new popup starts INACTIVE, and the flow is kept for the id from then on.
            MutableStateFlow(PopupState.INACTIVE)
        }

    /**
    Возвращает текущее состояние указанного попапа
     */
    fun getPopupState(id: String): PopupState? = popupStates[id]?.value

    /**
    Возвращает true, если включена отладка
     */
    fun isDebug(): Boolean = debug

    /**
    Отправка события в слой
     */
    /**
     * @param id - layer id
     */
    fun dispatchToLayerOrParents(id: String, action: (StateFlow<PopupSlot>) -> Unit): Boolean = dispatchToParentLayers(id, action) || dispatchToLayer(id, action)

    private fun dispatchToLayer(id: String, action: (StateFlow<PopupSlot>) -> Unit): Boolean {

        // Looks for a child whose parent is id; an inactive child recurses via
        // dispatchToLayerOrParents, and that result is returned.
        layers.firstOrNull { it.parentLayerId == id }?.let {

            if (it.isActive) {
                action.invoke(it.popupSlot)
                return true
            } else {
                // The recursion's result is passed back to the caller.
                return dispatchToLayerOrParents(it.layerName, action)
            }
        }

        return false
    }

    /**
    Отправка события во всех родительских слоев
     */
    private fun dispatchToParentLayers(id: String?, action: (StateFlow<PopupSlot>) -> Unit): Boolean {
        // Ищем слои, начиная с layerId и вверх по иерархии
        var currentId = id
        // Walks upward from id through parentLayerId until an active layer is found; an unknown id
        // ends the walk with false.
        while (currentId != null) {

            // Only the first layer with a matching id is considered if ids repeat.
            layers.firstOrNull { it.layerName == currentId }?.let {

                if (it.isActive) {
                    action.invoke(it.popupSlot)
                    return true
                }

                // Переходим к родительскому слою
                currentId = it.parentLayerId
            } ?: return false
        }

        return false
    }

    fun notifyPopupAdded(layerId: String, popup: Popup<*>) {
        eventCallback?.invoke(PopupEvent.ADD, popup.toEventJSONObject(layerId))
    }

    fun notifyPopupShown(layerId: String, popup: Popup<*>) {
        // The popup is bound to the layer before the SHOW event is sent.
        bindPopupToLayer(popup, layerId)
        eventCallback?.invoke(PopupEvent.SHOW, popup.toEventJSONObject(layerId))
    }

    /**
     * Without a callback no JSON is built; a null popup gives an event with only error_msg.
     */
    fun notifyPopupError(layerId: String, popup: Popup<*>?, errorMsg: String) {
        eventCallback?.let {
            val eventJson =
                if (popup != null) {
                    popup.toEventJSONObject(layerId)
                } else {
                    JSONObject()
                }

            // put mutates eventJson in place and returns it.
            it.invoke(PopupEvent.ERROR, eventJson.put("error_msg", errorMsg))
        }
    }

    /**
    Ручное удаление попапа со всех слоев
     */
    fun clearPopup(id: String) = layers.forEach { it.dismissPopupById(id) }

    /** A new start of the process: no screen of it has put up a layer or a popup yet. */
    fun clear() {
        layers.toList().forEach { removeLayer(it) }
        popupStates.clear()
    }

    fun removeLayer(layer: AbsLayer) {
        // onDetach runs while the layer is still listed and reachable by lookups.
        layer.clearQueue()
        layers.remove(layer)
    }

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun setListener(listener: PopupLayerListener) {
        this.listener = listener
    }

    fun setEventCallback(callback: ((event: PopupEvent, info: JSONObject) -> Unit)?) {
        this.eventCallback = callback
    }
}
