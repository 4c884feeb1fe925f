// Stand-in for the player kit's preload url (one address the preloader fetches ahead).
package preloadmodel;

public class PreloadUrl {
}
