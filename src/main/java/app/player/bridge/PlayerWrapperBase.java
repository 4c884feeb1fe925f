/*
 * Base class keeping a PlayerHolder that subclasses can read and replace.
 */
package app.player.bridge;

public abstract class PlayerWrapperBase {
    protected PlayerHolder delegate;

    public PlayerWrapperBase(PlayerHolder delegate) {
        this.delegate = delegate;
    }
}
