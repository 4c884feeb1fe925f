// Stand-in for the player kit's url info (extra facts on play urls); the default config gives none.
package url;

public interface UrlInfo {
}
