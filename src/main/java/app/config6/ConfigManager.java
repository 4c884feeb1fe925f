package app.config6;

/**
 * Lazily created singleton giving access to a {@link ConfigBase}.
 */
public class ConfigManager {
    /**
     * Volatile so the unlocked check in getInstance never sees a partly constructed instance.
     */
    private volatile static ConfigManager instance;
    private volatile boolean enabled=false;

    private ConfigManager(){

    }

    /**
     * Returns the singleton instance.
     *
     * @return the ConfigManager instance
     */
    public static ConfigManager getInstance(){
        // The first check skips locking after creation; the second, under the lock, stops two
        // threads both creating one.
        if(instance==null){
            synchronized (ConfigManager.class){
                if(instance==null){
                    instance=new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Retrieves the configuration.
     *
     * @return always null
     */
    public ConfigBase getConfig(){

        return null;
    }
}
