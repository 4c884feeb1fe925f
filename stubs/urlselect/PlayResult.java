// Stand-in for the player kit's URL choice: the URL that a video is played from.
package urlselect;

public final class PlayResult {
    public final String url;

    public PlayResult(String url) {
        this.url = url;
    }
}
