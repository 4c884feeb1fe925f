/*
 * Serves experiment values for annotated classes. Classes whose ConfigKey sets clientExperiment
 * are answered by reflectively calling the static ClientExpManager method named by the key, and
 * non-null results are cached in a concurrent map. Every other class, and every custom type, goes
 * through ExperimentReader. Types that need syncing first trigger an ExperimentStore statistics
 * query. On the client path failures become false or 0, while custom types fall back to the
 * class's static default field.
 */
package app.experiment;

import androidx.annotation.Nullable;

import com.bytedance.ies.peldatia.ClientExpManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry {

    /**
     * Chooses which singleton getInstance returns: the holder instance when true, otherwise the
     * lazily locked one. These are separate objects, each with its own value cache.
     */
    private static volatile boolean ready = false;
    private final abclient.ExperimentConfig configImpl;
    private static volatile ServiceRegistry instance;
    /**
     * Holds client experiment results by key. ConcurrentHashMap rejects null values, which is why
     * writeCache stores only non-null results.
     */
    private final Map<String, Object> valueCache = new ConcurrentHashMap<>();

    @Nullable
    private String getExperimentKey(Class obj) {
        abannotation.ConfigKey configKey = (abannotation.ConfigKey) obj.getAnnotation(abannotation.ConfigKey.class);
        if (configKey != null) {
            return configKey.value();
        }
        return null;
    }

    /**
     * Only the hybrid flag is checked here, so a launch experiment maps to DEFAULT, unlike
     * ExperimentReader.getExperimentType.
     */
    private int getExperimentType(Class obj) {
        abannotation.ConfigKey configKey = (abannotation.ConfigKey) obj.getAnnotation(abannotation.ConfigKey.class);
        if (configKey != null && configKey.hybridExperiment()) {
            return abclient.ExperimentType.HYBRID;
        }
        return abclient.ExperimentType.DEFAULT;
    }

    /**
     * Get Default value for experiment key in case that the value is custom type
     *
     * @param obj class
     * @return default value
     */
    private <T> T getDefaultFieldValue(Class obj) {
        // Uses the same selection rule as ExperimentReader.findDefaultField. The labelled break
        // jumps past the fallback code to read the field marked isDefault; otherwise the last
        // annotated field is read. Both paths read with a null receiver, so the field must be
        // static, and a class with no annotated field yields null.
        Field defaultField = null;

        Field[] fields = obj.getDeclaredFields();
        if (fields != null) {
            Field fieldTemp;
            abannotation.DefaultConfig mDefaultConfig;
            label:
            {
                for (Field field : fields) {
                    fieldTemp = field;
                    mDefaultConfig = fieldTemp.getAnnotation(abannotation.DefaultConfig.class);
                    if (mDefaultConfig != null) {
                        defaultField = fieldTemp;
                        if (mDefaultConfig.isDefault()) {
                            break label;
                        }
                    }
                }

                if (defaultField != null) {
                    defaultField.setAccessible(true);
                    try {
                        return (T) defaultField.get(null);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        throw new RuntimeException(e.getMessage());
                    }
                }

                return null;
            }
            defaultField.setAccessible(true);
            try {
                return (T) defaultField.get(null);
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
                throw new RuntimeException(e2.getMessage());
            }
        }
        throw new RuntimeException("GetCustomTypeDefaultValue method, get defaultField failed");
    }

    /**
     * Both branches return an instance whose constructor has already built the abclient config
     * implementation.
     */
    public static ServiceRegistry getInstance() {
        if (ready) {
            return getHolderInstance();
        }
        return lazyInstance();
    }

    private static ServiceRegistry lazyInstance() {
        if (instance == null) {
            synchronized (ServiceRegistry.class) {
                if (instance == null) {
                    instance = new ServiceRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Plain alias of getInstance, as is getStore.
     */
    public static ServiceRegistry instance() {
        return getInstance();
    }

    public static ServiceRegistry getStore() {
        return getInstance();
    }

    private static ServiceRegistry getHolderInstance() {
        return ServiceRegistry.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        static final ServiceRegistry instance = new ServiceRegistry();
    }

    private ServiceRegistry() {
        configImpl = new abclient.ExperimentConfigImpl();
    }

    /**
     * 获取布尔类型的实验组值
     *
     * @param clazz 实验组类型
     * @return true or false
     */
    public boolean getBoolean(Class clazz) {
        String expKey = getExperimentKey(clazz);
        int expType = getExperimentType(clazz);

        // The sync happens before any read, so the lookup below runs after the statistics query
        // for types that require it.
        if (abclient.ExperimentType.needsSync(expType)) {
            syncExperiments();
        }

        if (isClientExperiment(clazz)) { // @ConfigKey(clientExperiment = true)
            boolean shouldCache = shouldPersist(clazz);
            try {
                // If the client method is missing or returns null, the unboxing throws
                // NullPointerException. A non-Boolean result throws ClassCastException. The catch
                // turns both into false.
                Boolean b = getValue(expKey, shouldCache);
                return b;
            } catch (Throwable var5) {
                return false;
            }
        }

        return ExperimentReader.getInstance().getBoolean(clazz);
    }

    /**
     * 获取整型类型的实验组值
     *
     * @param clazz 实验组类型
     * @return int value
     */
    public int getInt(Class clazz) {
        String expKey = getExperimentKey(clazz);
        int expType = getExperimentType(clazz);

        if (abclient.ExperimentType.needsSync(expType)) {
            syncExperiments();
        }
        if (isClientExperiment(clazz)) { // @ConfigKey(clientExperiment = true)
            boolean shouldCache = shouldPersist(clazz);

            try {
                // Same handling as getBoolean: a missing, null or non-Integer value ends in the
                // catch and the method returns 0.
                Integer value = getValue(expKey, shouldCache);

                return value;
            } catch (Throwable var5) {
                return 0;
            }
        }
        return ExperimentReader.getInstance().getInt(clazz);
    }

    /**
     * 老版本方法: 1. 获取自定义类型的实验组，如 List<String>
     *
     * @param clazz 实验组对应 class
     * @param <T>   flag
     * @return flag
     * @throws Throwable
     */
    @Deprecated
    public <T> T getLegacyValue(Class clazz) throws Throwable {
        return ExperimentReader.getInstance().getLegacy(clazz);
    }

    /**
     * 老版本方法: 2. 只获取 ClientExpManager 中的实验
     *
     * @param key         ClientExpManager 中对应的方法名
     * @param shouldCache 是否缓存
     * @param <T>         flag
     * @return flag
     */
    @Deprecated
    @Nullable
    public <T> T getValue(String key, boolean shouldCache) {
        // readCache always triggers an ExperimentStore record lookup but returns a cached value
        // only when shouldCache is true. On a miss the client method is invoked and a non-null
        // result is cached, so a method that returns null is invoked again on every call.
        T flag = (T) readCache(shouldCache, key, true);
        if (flag == null) {
            flag = (T) invokeClientMethod(key);
            if (flag != null) {
                writeCache(key, shouldCache, flag);
            }
        }
        return flag;
    }

    /**
     * 3. 获取 DefaultValue 实验
     *
     * @param clazz 实验组
     * @param <T>   flag
     * @return flag
     */
    @Nullable
    public <T> T getCustomValue(Class clazz) {
        String expKey = getExperimentKey(clazz);
        int expType = getExperimentType(clazz);

        if (abclient.ExperimentType.needsSync(expType)) {
            syncExperiments();
        }

        T flag;
        try {
            flag = (T) getLegacyValue(clazz);
            // The null fallback applies only when the client reports the key as coming from new.
            // Otherwise null is returned as is. Any throwable from the reader also falls back to
            // the default field, whose own failures still propagate unchecked.
            if (flag == null) {
                expKey = getExperimentKey(clazz);
                boolean fromNew = abclient.ExperimentClient.getInstance().isFromNew(expKey);
                if (fromNew) {
                    flag = getDefaultFieldValue(clazz);
                }
            }
        } catch (Throwable var5) {
            var5.printStackTrace();
            flag = getDefaultFieldValue(clazz);
        }

        return flag;
    }

    public int getIntValue(Class clazz) {
        return getInt(clazz);
    }

    /**
     * getConfig, get and obtain all delegate to getCustomValue unchanged.
     */
    @Nullable
    public <T> T getConfig(Class clazz) {
        return getCustomValue(clazz);
    }

    @Nullable
    public <T> T get(Class clazz) {
        return getCustomValue(clazz);
    }

    @Nullable
    public <T> T obtain(Class clazz) {
        return getCustomValue(clazz);
    }

    /**
     * The key is used as the name of a parameterless ClientExpManager method. Invoking it with a
     * null receiver works only for static methods. Every failure, including a missing method, is
     * printed and becomes null.
     */
    private Object invokeClientMethod(String methodName) {
        try {
            Method method = ClientExpManager.class.getDeclaredMethod(methodName);
            return method.invoke(null);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * shouldSync only triggers the store lookup. When shouldCache is false the cache is never
     * consulted.
     */
    private Object readCache(boolean shouldCache, String expKey, boolean shouldSync) {
        if (shouldSync) {
            ExperimentStore.getInstance().getRecord();
        }

        if (shouldCache) {
            return valueCache.get(expKey);
        }
        return null;
    }

    /**
     * Unlike ExperimentReader.isCacheable, SettingsKey is not checked here; only
     * NoExperimentAnnotation disables caching.
     */
    private boolean shouldPersist(Class experimentClass) {
        return experimentClass.getAnnotation(abannotation.NoExperimentAnnotation.class) == null;
    }

    private boolean isClientExperiment(Class clazz) {
        abannotation.ConfigKey configKey = (abannotation.ConfigKey) clazz.getAnnotation(abannotation.ConfigKey.class);
        if (configKey != null) {
            return configKey.clientExperiment();
        }
        return false;
    }

    private void writeCache(String expKey, boolean shouldCache, Object result) {
        if (shouldCache && result != null) {
            valueCache.put(expKey, result);
        }
    }

    private ExperimentStats syncExperiments() {
        ExperimentStore.getInstance().getExperimentStats();
        return null;
    }
}
