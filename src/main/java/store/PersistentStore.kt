package store

import android.content.Context
import com.zenlafen.tasm.TemplateData
import org.json.JSONObject

/** The pages' shared data kept across runs, by key (as JSON in the app's preferences). */
class PersistentStore(context: Context) {
    private val prefs = context.getSharedPreferences("page_shared_data", Context.MODE_PRIVATE)

    fun put(key: String, value: TemplateData) {
        prefs.edit().putString(key, JSONObject(value.values).toString()).apply()
    }
}
