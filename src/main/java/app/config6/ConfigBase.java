package app.config6;

/**
 * Empty configuration type returned by {@link ConfigManager#getConfig()}.
 */
public class ConfigBase {
}
