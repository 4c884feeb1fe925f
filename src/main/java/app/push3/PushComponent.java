/*
 * Declares callbacks for attaching a Context, starting, and handling an Intent.
 */
package app.push3;

import android.content.Context;
import android.content.Intent;

public interface PushComponent {

    void onAttach(Context context);

    void onStart();

    void handleIntent(Intent intent);
}
