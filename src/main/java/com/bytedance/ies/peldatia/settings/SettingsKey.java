/*
 * A runtime-retained annotation for types that carries one string value, readable by reflection.
 */
package com.bytedance.ies.peldatia.settings;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface SettingsKey {

    String value();
}
