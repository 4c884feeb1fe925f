/*
 * Playback scene whose string value prefixes each thread request key.
 */
package media.thread;

public enum MediaScene {
    VOD("vod"),
    LIVE("live"),
    ;

    private String value;

    MediaScene(String value) {
        this.value = value;
    }
    public String getValue(){
        return value;
    }
}
