/*
 * Annotation for types only, with RUNTIME retention, so reflection such as Class.getAnnotation can
 * detect it on loaded classes.
 */
package com.ss.android.ugc.aweme.framework.services.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ServiceImpl {
}
