// Stand-in for the player kit's player parameters: the key a player is made under and its extra config.
package ka1;

import java.util.Map;

public interface PlayerParams {
    String key();

    Map<String, Object> config();
}
