package templatedata

import com.zenlafen.tasm.TemplateData

/** Merges template data for one processor: the later data's values go over the earlier's. */
object TemplateDataMerger {
    fun merge(target: TemplateData, data: TemplateData) {
        target.D(data.values)
    }
}
