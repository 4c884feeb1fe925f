package app.video.url;

/**
 * One bitrate rule or model that the player config may list; the default config lists none.
 */
public class BitrateModel {
}
