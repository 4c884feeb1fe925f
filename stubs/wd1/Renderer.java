// Stand-in for the player's render target (what a player view host draws the video into).
package wd1;

public interface Renderer {
}
