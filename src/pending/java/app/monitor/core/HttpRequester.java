package app.monitor.core;

import android.content.pm.PackageManager;
import android.os.Process;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class HttpRequester extends Actions.ActionHandler {
    @Override
    public Object dispatch(int cmd, int callIndex, long obj1, String obj2, Object obj) throws Throwable {

        String permission = (String) NativeBridge2.call(16777217, 0, 0L, "", new byte[]{});
        int checkPermission;
        try {
            checkPermission = AppContextHolder.getInstance().getContext().checkPermission(permission, Process.myPid(), Process.myUid());
        } catch (Throwable e) {
            return null;
        }
        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            switch (cmd) {
                case 196610: {
                    String url1 = obj2;
                    String range = (String) ((Object[]) obj)[0];
                    return get(url1, range);
                }
                case 196611: {
                    String url1 = obj2;
                    Object[] results = (Object[]) obj;
                    String outPath = (String) results[0];
                    String range = (String) results[1];
                    return downloadToFile(url1, outPath, range);
                }
                case 196609: {
                    String url2 = obj2;
                    Object[] results = (Object[]) obj;
                    byte[] body = (byte[]) results[0];
                    String range = (String) results[1];
                    return post(url2, body, range);
                }
                default:
                    return super.dispatch(cmd, callIndex, obj1, obj2, obj);
            }
        }
        return null;
    }

    protected void closeInput(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                String message = (String) NativeBridge2.call(16777217, 0, 0L, "", new byte[]{});
            }
        }
    }

    protected void closeOutput(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
                String message = (String) NativeBridge2.call(16777217, 0, 0L, "", new byte[]{});
            }
        }
    }

    public abstract Object[] get(String url, String range);

    public abstract Object[] downloadToFile(String url, String outPath, String range);

    public abstract Object[] post(String url, byte[] data, String range);
}
