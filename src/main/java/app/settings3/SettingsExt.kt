/*
 * Lets a settings interface's KClass fetch its instance from SettingsManager2, with an unchecked
 * cast to that type.
 */
package app.settings3

import com.bytedance.news.common.settings.api.annotation.ISettings
import kotlin.reflect.KClass
import settings.SettingsManager2

@Suppress("UNCHECKED_CAST")
fun <A : ISettings> KClass<A>.obtainSettings(): A {
    return SettingsManager2.obtain(this.java) as A
}
