/*
 * Callback that receives a single JsMessage as a result.
 */
package app.ids3;

import app.bridge4.JsMessage;

public interface ItemResultListener {
    void onResult(JsMessage jsMsg);
}
