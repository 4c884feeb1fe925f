package app.settings3

import com.bytedance.news.common.settings.api.annotation.ISettings
import kotlin.reflect.KClass

/** The settings of [clazz], in the call form that passes the class. */
fun <A : ISettings> obtainSettings(clazz: KClass<A>): A = clazz.obtainSettings()
