/*
 * A deprecated marker annotation for fields and types, retained at runtime so reflection can
 * detect it.
 */
package com.bytedance.ies.peldatia.settings;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface SettingsTag {
}
