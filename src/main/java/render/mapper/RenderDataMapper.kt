package render.mapper

import app.hybrid.kit.KitView
import card.CardPayload
import card.api.CardModel
import render.RenderData

/**
 * 渲染数据映射器，解决"payload Map/JSON 和 RenderData 之间的转换"这一跨域逻辑
 */
object RenderDataMapper {

    /**
     * CardPayload → RenderData
     * Unify the two paths of JsonPayload/MapPayload.
     */
    fun toModel(renderData: CardPayload?): RenderData? = when (renderData) {
        is CardPayload.MapPayload -> RenderData.fromMap(renderData.data.toMutableMap())
        is CardPayload.JsonPayload -> RenderData.fromJson(renderData.data.toString())
        // A null payload maps to null rather than an empty RenderData, so callers must handle the
        // absent case.
        null -> null
    }

    /**
     * Applies the payload to the kit view according to its type.
     */
    fun KitView.applyRenderData(data: CardPayload?) {
        // The JSON branch passes a string form while the map branch passes the map itself,
        // matching the two apply methods.
        when (data) {
            is CardPayload.JsonPayload -> applyJsonData(data.data.toString())
            is CardPayload.MapPayload -> applyMapData(data.data)
            // A null payload leaves the view unchanged.
            null -> {}
        }
    }

    /**
     * Writes model.modelID into the CardPayload payload.
     */
    fun CardPayload.withModelId(model: CardModel): CardPayload = when (this) {
        is CardPayload.JsonPayload -> {
            // The JSON branch writes into the existing object, so the receiver's data also gains
            // modelID; the map branch copies instead.
            data.put("modelID", model.modelID)
            CardPayload.JsonPayload(data)
        }
        is CardPayload.MapPayload -> {
            // The map is copied before writing, so the original payload's map is left unchanged.
            val mutableData = data.toMutableMap()
            mutableData["modelID"] = model.modelID
            CardPayload.MapPayload(mutableData)
        }
    }
}
