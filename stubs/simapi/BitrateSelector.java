// Stand-in for the player kit's super-resolution bitrate selector.
package simapi;

public interface BitrateSelector {
}
