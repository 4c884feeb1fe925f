/*
 * putTemplateData takes the instance lock and always throws NullPointerException, storing nothing.
 */
package app.template

import com.zenlafen.tasm.TemplateData

class TemplateDataStore {

    @Synchronized
    fun putTemplateData(key: String, value: TemplateData) {
        throw NullPointerException()
    }

}
