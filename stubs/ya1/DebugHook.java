// Stand-in for the player kit's debug hook: added to a player that renders with a forced decoder; reports nothing here.
package ya1;

public final class DebugHook {
}
