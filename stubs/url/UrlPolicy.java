// Stand-in for the player kit's url policy (how play urls are picked); the default config gives none.
package url;

public interface UrlPolicy {
}
