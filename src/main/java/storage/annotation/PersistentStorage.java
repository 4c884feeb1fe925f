package storage.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记需要持久化存储的坑位
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface PersistentStorage {

    /**
     * 坑位持久化标识
     */
    String storageKey();

    /**
     * 是否支持多进程
     */
    boolean supportMultiProcess() default false;
}
