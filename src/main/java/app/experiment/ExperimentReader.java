/*
 * Resolves experiment values for classes that describe one experiment through annotations. Each
 * class-based getter takes the lookup key from KeyAnnotation, ConfigKey or SettingsKey, and the
 * experiment type from ConfigKey flags. For boolean and int values it also reads the default from
 * the selected DefaultConfig field. It then hands key, default, cache flag and type to the
 * abclient ExperimentClient singleton. The Raw and typed public methods accept those pieces
 * already resolved, and ServiceRegistry reaches this class for non-client experiments and custom
 * types.
 */
package app.experiment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ies.peldatia.settings.SettingsKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ExperimentReader {
    private static volatile ExperimentReader sInstance = null;
    private volatile boolean swEnabled = false;

    private static final Float floatSentinel = 0.74347335F;
    private static final Double doubleSentinel = 0.7434733377752801;
    private static final Integer intSentinel = 2690237;
    private static final Long longSentinel = 992354881878L;
    private static final Boolean boolSentinel = false;

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock still see a fully
     * built instance, and the second null check stops two racing threads from each creating one.
     */
    public static ExperimentReader getInstance() {
        if (sInstance == null) {
            synchronized (ExperimentReader.class) {
                if (sInstance == null) {
                    sInstance = new ExperimentReader();
                }
            }
        }
        return sInstance;
    }

    private ExperimentReader() {
    }

    public int getExperimentType(Class<?> expClass) {
        abannotation.ConfigKey configKey = expClass.getAnnotation(abannotation.ConfigKey.class);
        if (configKey != null) {
            return resolveType(configKey);
        }
        return abclient.ExperimentType.DEFAULT;
    }

    /**
     * Hybrid takes precedence over launch when both flags are set. A class without ConfigKey, or
     * with neither flag, resolves to DEFAULT.
     */
    private int resolveType(abannotation.ConfigKey configKey) {
        if (configKey.hybridExperiment()) {
            return abclient.ExperimentType.HYBRID;
        } else if (configKey.launchExperiment()) {
            return abclient.ExperimentType.LAUNCH;
        }
        return abclient.ExperimentType.DEFAULT;
    }

    private void prepareType(int expType) {
        prepareTypeLocked(expType, false);
    }

    private void prepareTypeLocked(int expType, boolean forced) {
        if (abclient.ExperimentType.skipsPreparation(expType)) {
        } else {
            if (forced || !swEnabled) {
                synchronized (this) {
                    // 仅在锁内重新读取开关状态
                    if (forced || !swEnabled) {
                    }
                }
            }
        }
    }

    /**
     * Classes keyed by SettingsKey never use the default cache. Any other class does unless it
     * carries NoExperimentAnnotation.
     */
    private boolean isCacheable(Class<?> expClass) {
        SettingsKey settingsKey = expClass.getAnnotation(SettingsKey.class);
        if (settingsKey != null) {
            return false;
        }

        return expClass.getAnnotation(abannotation.NoExperimentAnnotation.class) == null;
    }

    /**
     * The default field value is unboxed into a primitive here, so a null field value throws
     * NullPointerException and a non-Boolean field throws ClassCastException before the client is
     * asked.
     */
    public boolean getBoolean(Class<?> expClass) {
        int expType = getExperimentType(expClass);

        prepareType(expType);

        String key = getKey(expClass);
        boolean defaultValue = readFieldValue(expClass);


        return getBooleanRaw(key, defaultValue, isCacheable(expClass), expType);
    }

    @Deprecated
    public boolean getBooleanRaw(String key, boolean defaultValue, boolean isDefaultCache, int expType) {
        prepareType(expType);
        return abclient.ExperimentClient.getInstance().getBoolean(key, defaultValue, isDefaultCache, expType);
    }

    public int getInt(Class<?> expClass) {
        int expType = getExperimentType(expClass);

        prepareType(expType);

        String key = getKey(expClass);
        // Same unboxing as getBoolean: the default field must hold a non-null Integer.
        int int1 = readFieldValue(expClass);

        return getIntRaw(key, int1, isCacheable(expClass), expType);
    }

    @Deprecated
    public int getIntRaw(String key, int defaultValue, boolean isDefaultCache, int expType) {
        prepareType(expType);
        return abclient.ExperimentClient.getInstance().getInt(key, defaultValue, isDefaultCache, expType);
    }

    /**
     * Chooses the client call by the default field's declared type. A String[] field goes to
     * getStringArray, which takes no default value. Every other type goes through getTyped to
     * getValue with isExplicit set to false.
     */
    @Deprecated
    @Nullable
    public <T> T getLegacy(Class<?> expClass) throws Throwable {
        int expType = getExperimentType(expClass);

        prepareType(expType);

        String key = getKey(expClass);
        boolean isDefaultCache = isCacheable(expClass);
        Class<?> typeClass = getFieldType(expClass);
        boolean isStringArray = typeClass == String[].class;
        if (isStringArray) {
            return getStringArray(key, isDefaultCache, expType);
        } else {
            return getTyped(key, isDefaultCache, typeClass, expType);
        }
    }

    @Deprecated
    @Nullable
    public <T> T getStringArray(String key, boolean isDefaultCache, int expType) throws Throwable {
        prepareType(expType);
        return (T) abclient.ExperimentClient.getInstance().getStringArray(key, isDefaultCache, expType);
    }

    @Deprecated
    @Nullable
    public <T> T getTyped(String key, boolean isDefaultCache, Class<?> typeClass, int expType) throws Throwable {
        prepareType(expType);
        return getTypedRaw(key, isDefaultCache, false, typeClass, expType);
    }

    @Deprecated
    @Nullable
    public <T> T getTypedRaw(String key, boolean isDefaultCache, boolean isExplicit, Class<?> typeClass, int expType) throws Throwable {
        prepareType(expType);
        return (T) abclient.ExperimentClient.getInstance().getValue(key, isDefaultCache, isExplicit, typeClass, expType);
    }

    /**
     * A static field is read with a null receiver. An instance field needs a fresh object built
     * through the class's accessible no-argument constructor. Reflection failures are rethrown as
     * unchecked RuntimeException.
     */
    private <T> T readFieldValue(Class<?> expClass) {
        T fieldValue;
        Field field = findDefaultField(expClass);
        try {
            if (Modifier.isStatic(field.getModifiers())) {
                fieldValue = (T) field.get(null);
            } else {
                fieldValue = (T) field.get(expClass.newInstance());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        }
        return fieldValue;
    }

    /**
     * The scan stops at the first DefaultConfig field whose isDefault is true. If no field sets
     * it, the last annotated field seen wins: with annotated fields a and b, where only b is
     * isDefault, b is chosen; if neither is, the result depends on getDeclaredFields order, which
     * Java does not fix. A class with no annotated field fails with RuntimeException instead of
     * returning null.
     */
    @NonNull
    public static Field findDefaultField(Class<?> obj) {
        Field field = null;
        for (Field field2 : obj.getDeclaredFields()) {
            abannotation.DefaultConfig defaultConfig = field2.getAnnotation(abannotation.DefaultConfig.class);
            if (defaultConfig != null) {
                field = field2;
                if (defaultConfig.isDefault()) {
                    break;
                }
            }
        }
        if (field == null) {
            throw new RuntimeException("Can not find @" + "Group" + " in " + obj.getName());
        }
        field.setAccessible(true);
        return field;
    }

    /**
     * Key precedence is KeyAnnotation, then ConfigKey, then SettingsKey. A class with none of them
     * throws rather than returning null.
     */
    public String getKey(Class<?> experimentClass) {
        abannotation.KeyAnnotation keyAnnotation = experimentClass.getAnnotation(abannotation.KeyAnnotation.class);
        if (keyAnnotation != null) {
            return keyAnnotation.value();
        }

        abannotation.ConfigKey configKey = experimentClass.getAnnotation(abannotation.ConfigKey.class);
        if (configKey != null) {
            return configKey.value();
        }

        SettingsKey settingsKey = experimentClass.getAnnotation(SettingsKey.class);
        if (settingsKey != null) {
            return settingsKey.value();
        }

        throw new RuntimeException("Can not find @ConfigKey or @ABKey or @SettingsKey in " + experimentClass.getName());
    }

    /**
     * The default field's declared type decides which client call getLegacy uses.
     */
    public static Class<?> getFieldType(Class<?> experimentClass) {
        return findDefaultField(experimentClass).getType();
    }
}
