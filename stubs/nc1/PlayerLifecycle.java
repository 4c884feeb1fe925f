// Stand-in for the player's lifecycle contract that VideoPlayer extends (its start/pause/stop/release are VideoPlayer's own).
package nc1;

public interface PlayerLifecycle {
}
