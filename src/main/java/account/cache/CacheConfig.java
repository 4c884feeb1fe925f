/*
 * Holds the default cache size limit as a mutable static, set to 30.
 */
package account.cache;

public class CacheConfig {
    public static int defaultMaxCache = 30;
}
