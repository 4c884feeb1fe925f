package app.monitor.core;

import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import codepoint.CodePointInfo;
import privacy.PrivacyApiHooks;

public final class HttpBridge extends HttpRequester {
    @Override
    public Object[] get(String url, String range) {
        return request(url, null, range, null, false);
    }

    @Override
    public Object[] downloadToFile(String url, String outPath, String range) {
        return request(url, null, range, outPath, false);
    }

    @Override
    public Object[] post(String url, byte[] data, String range) {
        return request(url, data, range, null, true);
    }

    private volatile SSLSocketFactory sslSocketFactory;
    // 返回 { 状态码字符串, 响应体 }
    private Object[] request(String url, byte[] post, String range,
                     String outPath, boolean isPost) {
        Object ret = null;
        HttpURLConnection conn = null;
        BufferedInputStream bis = null;
        OutputStream os = null;
        OutputStream out = null;
        int statusCode = -1;
        AbstractMonitor.Span monitor = new AbstractMonitor.Span();
        try {
            URL ul = new URL(url);
            conn = (HttpURLConnection) PrivacyApiHooks.openConnection(ul, new CodePointInfo("",null));

            if (conn instanceof HttpsURLConnection) {
                if (sslSocketFactory == null) {
                    synchronized (HttpBridge.class) {
                        if (sslSocketFactory == null) {
                            String tls = (String) NativeBridge2.call(16777217, 0, 0L, "", new byte[]{});
                            SSLContext ssl = SSLContext.getInstance(tls);
                            ssl.init(null, null, null);
                            sslSocketFactory = ssl.getSocketFactory();
                        }
                    }
                }
                ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
            }

            conn.setConnectTimeout(10000);
            conn.setReadTimeout(5000);
            String headerName = (String) NativeBridge2.call(16777217, 0, 0L, "", new byte[]{});
            String accept = (String) NativeBridge2.call(16777217, 0, 0L, "", new byte[]{});
            conn.setRequestProperty(headerName, accept);
            String headerName2 = (String) NativeBridge2.call(16777217, 0, 0L, "", new byte[]{});
            String headerValue2 = (String) NativeBridge2.call(16777217, 0, 0L, "", new byte[]{});
            conn.setRequestProperty(headerName2, headerValue2);
            String headerName3=(String) NativeBridge2.call(16777217,0,0L,"",new byte[]{});
            String headerValue3=(String) NativeBridge2.call(16777217,0,0L,"",new byte[]{});
            conn.setRequestProperty(headerName3, headerValue3);
            if (range != null && range.trim().length() > 0) {
                conn.setRequestProperty((String) NativeBridge2.call(16777217, 0, 0L, "", new byte[]{}), range);
            }

            monitor.start(url);
            if (isPost) {
                String actMethod = (String) NativeBridge2.call(16777217, 0, 0L, "", new byte[]{});
                conn.setRequestMethod(actMethod);
                conn.setDoOutput(true);
                os = new DataOutputStream(conn.getOutputStream());
                os.write(post);
                os.flush();
            }


            statusCode = conn.getResponseCode();
            monitor.finishTimed(conn.getHeaderField((String) NativeBridge2.call(16777217, 0, 0L, "", new byte[]{})), statusCode);

            if (statusCode == 200) {
                bis = new BufferedInputStream(conn.getInputStream());
                if (outPath != null) {
                    out = new PolarisFileOutputStreamWrapper(outPath);
                } else {
                    out = new ByteArrayOutputStream();
                }
                byte[] buf = new byte[256];
                int len = -1;
                while ((len = bis.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.flush();
                // 下载文件时返回 null
                byte[] body = out instanceof ByteArrayOutputStream ? ((ByteArrayOutputStream) out).toByteArray() : null;
                out.close();
                ret = body;
            }
        } catch (Exception e) {
            String w = (String) NativeBridge2.call(16777217, 0, 0L, "", new byte[]{});
            monitor.finish(conn != null ? conn.getHeaderField((String) NativeBridge2.call(16777217, 0, 0L, "", new byte[]{})) : null, statusCode);
            statusCode = -1;
        } finally {
            closeInput(bis);
            closeOutput(out);
            closeOutput(os);


            try {
                if (conn != null) conn.disconnect();
            } catch (Exception e) {
                String w = (String) NativeBridge2.call(16777217, 0, 0L, "", new byte[]{});
            }
        }
        return new Object[]{String.valueOf(statusCode), ret};
    }

}
