package app.ui2;

import android.app.Dialog;
import android.content.Context;

/**
 * Base dialog with an abstract boolean switch for subclasses to implement.
 */
public abstract class ToggleDialog extends Dialog {

    /**
     * Creates a new toggle dialog.
     *
     * @param context the context
     * @param themeResId the theme resource ID
     */
    public ToggleDialog(Context context, int themeResId) {
        // The theme resource ID goes straight to Dialog; a value of 0 selects the context's
        // default dialog theme.
        super(context, themeResId);
    }

    /**
     * Applies the given on/off state to the dialog.
     *
     * @param enable the state to apply
     */
    public abstract void setInteractive(boolean enable);
}
