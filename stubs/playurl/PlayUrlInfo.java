// Stand-in for the player kit's resolved play url.
package playurl;

public class PlayUrlInfo {
    private final String url;

    public PlayUrlInfo(String url) {
        this.url = url;
    }
}
