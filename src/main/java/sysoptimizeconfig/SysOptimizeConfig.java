package sysoptimizeconfig;

import com.google.gson.annotations.SerializedName;

/**
 * The "sys_optimize_config" settings: whether the system crash optimisations are switched on.
 */
public class SysOptimizeConfig {
    @SerializedName("enable")
    private boolean enable;

    public boolean isEnabled() {
        return enable;
    }
}
