/*
 * Reports a fixed version number of 1 to the player API.
 */
package obvatia;

import app.player.api.PlayerVersioned;

public class ConfigVersionProvider implements PlayerVersioned {
    @Override
    public int getVersion() {
        return 1;
    }
}
