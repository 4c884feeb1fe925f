// Stand-in for the player kit's player event: what the kit's event bus carries to a player.
package ab1;

public interface PlayerEvent {
}
