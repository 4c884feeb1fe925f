/*
 * Adapts Libra's JSON parser interface to the shared default Gson instance, parsing input into the
 * given type.
 */
package com.bytedance.i18n.magellan.infra.libra.init

import json.GsonProvider
import libra.JsonParser
import java.lang.reflect.Type

internal class LibraJsonParser : JsonParser {

    override fun <T> parse(input: String?, clazz: Type?): T? {
        return GsonProvider.getDefault().fromJson(input, clazz)
    }
}
