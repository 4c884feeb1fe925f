package render

import com.zenlafen.tasm.TemplateData
import initdata.LynxInitData

/** A card's render data, as the init data its page is first rendered with. */
class RenderData(templateData: TemplateData) : LynxInitData(templateData) {
    companion object {
        fun fromMap(map: Map<String, Any?>): RenderData = RenderData(TemplateData.fromMap(map))

        fun fromJson(json: String): RenderData = RenderData(TemplateData.j(json))
    }
}
