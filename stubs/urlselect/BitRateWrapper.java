// Stand-in for the player kit's bitrate choice (the encoding a selector picked).
package urlselect;

public class BitRateWrapper {
}
