/*
 * Adds to LynxViewConfig an instance id and LynxView lookup by integer id.
 */
package app.lynx.view;

import com.zenlafen.tasm.LynxView;

public interface LynxViewController extends LynxViewConfig {
  int getLayoutVersion();
  void setInstanceId(int id);
  void bindView(int id, LynxView view);
  LynxView getView(int id);
}
