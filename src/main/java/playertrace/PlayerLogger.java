package playertrace;

/**
 * What a player's session writes its log and its reports to (MediaPlayerApi.setLogger / setReporter).
 */
public interface PlayerLogger {
}
