package dimension;

/**
 * The settings by which bitrates are picked or filtered by the video's dimensions; a disabled
 * curve or filter config gives none.
 */
public class DimensionBitrateConfig {
}
