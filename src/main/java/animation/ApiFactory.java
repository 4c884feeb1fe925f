package animation;

/**
 * The frames of an animation as its schedulers read them: how many there are, how long each is
 * shown, how often the sequence loops (0: without end), and whether a frame can be drawn yet.
 */
public interface ApiFactory {
    int getFrameCount();

    int getFrameDuration(int frameIndex);

    int getLoopCount();

    boolean isFrameReady(int frameIndex);
}
