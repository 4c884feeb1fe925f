/*
 * Annotation for types only, kept in class files but not readable through reflection at runtime
 * because its retention is CLASS.
 */
package com.ss.android.ugc.aweme.framework.services.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface DowngradeImpl {
}
