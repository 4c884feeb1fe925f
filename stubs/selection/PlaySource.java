// Stand-in for the player kit's play source (where a resolution choice is asked for).
package selection;

public class PlaySource {
}
