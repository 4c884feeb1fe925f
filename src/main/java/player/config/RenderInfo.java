package player.config;

/**
 * What a player's first-frame event tells about the rendering.
 */
public class RenderInfo {
}
