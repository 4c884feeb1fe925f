// Stand-in for the crash SDK's event statistics: no statistics are sent here.
package stats;

public final class EventStats {
    private EventStats() {
    }

    public static void init() {
    }
}
