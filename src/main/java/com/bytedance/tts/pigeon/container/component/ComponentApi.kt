/*
 * Runtime-retained class annotation that names the component API type the marked class provides.
 */
package com.bytedance.tts.pigeon.container.component

import androidx.annotation.Keep
import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
@Keep
annotation class ComponentApi(val value: KClass<*>)
