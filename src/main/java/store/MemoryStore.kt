package store

import com.zenlafen.tasm.TemplateData
import java.util.concurrent.ConcurrentHashMap

/** The pages' shared data for this run, by key. */
class MemoryStore {
    private val values = ConcurrentHashMap<String, TemplateData>()

    fun put(key: String, value: TemplateData) {
        values[key] = value
    }
}
