package app.jsb.music;

/**
 * The super-resolution settings that the player config may hand the kit; the default config gives
 * none.
 */
public class SrConfigV2 {
}
