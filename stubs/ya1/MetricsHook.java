// Stand-in for the player kit's metrics hook: added to every player; reports nothing here.
package ya1;

public final class MetricsHook {
}
