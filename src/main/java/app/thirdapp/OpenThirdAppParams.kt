package app.thirdapp

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.ReadableType
import dalnelio.getStringOrNull

/** The parameters of x.openThirdApp: the link that opens the other app, and its package if named. */
class OpenThirdAppParams : XBaseParamModel() {
    lateinit var schema: String
    var packageName: String? = null

    override fun provideParamList() = listOf("schema", "packageName")

    companion object {
        /** Null when the schema is missing, not a string, or empty. */
        fun from(params: IxdeNex): OpenThirdAppParams? {
            if (params.getType("schema") != ReadableType.String) return null
            val schema = params.getString("schema")
            if (schema.isEmpty()) return null
            return OpenThirdAppParams().also {
                it.schema = schema
                it.packageName = params.getStringOrNull("packageName")?.ifEmpty { null }
            }
        }
    }
}
