// Stand-in for the player SDK's playback info: the JSON that tells the engine how a video plays.
package sdk;

import org.json.JSONObject;

public class JsonParser {
    private final JSONObject json;

    public JsonParser(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
