// Stand-in for the player kit's surface-refresh contract (its short name ConfigHolder): what a render view does when the player asks it to show or redraw its surface.
package render;

public interface ConfigHolder {
  void updateVisibility(boolean visible, String reason);

  void triggerRefreshSurface();

  void refreshSurfaceDirectly(String reason);

  void requestRefresh(String reason);
}
