package bridge4

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.ReadableType

/** The parameters of x.open: the schema of the page to open. */
class OpenParams : XBaseParamModel() {
    lateinit var schema: String

    override fun provideParamList() = listOf("schema")

    companion object {
        /** Null when the schema is missing, not a string, or empty. */
        fun from(params: IxdeNex): OpenParams? {
            if (params.getType("schema") != ReadableType.String) return null
            val schema = params.getString("schema")
            if (schema.isEmpty()) return null
            return OpenParams().also { it.schema = schema }
        }
    }
}
