/*
 * Looks up a possibly null Field by class and name, and writes a value into that field on a
 * target, returning a boolean.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;

@Keep
public interface IReflect {
   @Nullable
   Field getField(Class clazz, String name);

   boolean updateField(Object target, Field field, Object value);
}
