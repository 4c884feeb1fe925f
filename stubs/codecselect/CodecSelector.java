// Stand-in for the player kit's codec selector.
package codecselect;

public interface CodecSelector {
}
