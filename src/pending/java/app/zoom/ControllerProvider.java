/*
 * Declares one accessor that supplies a non-null GestureController to its callers.
 */
package app.zoom;

import androidx.annotation.NonNull;

import gesture.GestureController;

public interface ControllerProvider {


    /**
     * 提供 GestureController
     *
     * @return GestureController
     */
    @NonNull
    GestureController getController();
}
