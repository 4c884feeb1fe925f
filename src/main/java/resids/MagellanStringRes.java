package resids;

/** The resources that the callers read under this name, each the R value it names. */
public final class MagellanStringRes {
    public static final int prineNixStartTimeFormat = R.string.prine_nix_start_time_format;
    public static final int prineNixTimezoneGuidance = R.string.prine_nix_timezone_guidance;
}
