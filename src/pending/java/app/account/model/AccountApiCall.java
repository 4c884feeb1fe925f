/*
 * Serves as the base for account API calls that deliver a typed response to onResponse at most
 * once; parseJson returns null here.
 */
package app.account.model;

import com.bytedance.sdk.account.impl.AbsControllerApiCall;

import org.json.JSONObject;

public abstract class AccountApiCall<T extends ApiResponse> extends AbsControllerApiCall
{
    private boolean completed;

    public abstract void onResponse(T resp);

    public boolean isCompleted()
    {
        return completed;
    }

    public JSONObject parseJson(String raw)
    {
        return null;
    }

    /**
     * completed is set before onResponse runs, so a nested dispatch made from inside onResponse is
     * ignored.
     */
    public final void dispatch(T resp)
    {
        if (!isCompleted())
        {
            completed = true;
            onResponse(resp);
        }
    }
}
