/*
 * Performs HTTP calls through an UploadService that ServiceLocator builds for the target URL, and
 * times each call with an AbstractMonitor.Span. Each public method goes through executeRequest. It
 * builds the headers, issues either postReport with a typed body or fetchConfig, streams the
 * response to a file or to memory, and returns the status code with any in-memory body. Only
 * postWithBody takes the postReport path; post and postWithFile both use fetchConfig.
 */
package app.monitor.core;

import com.bytedance.mobsec.matrix.utils.upload.UploadService;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper;

import com.bytedance.retrofit2.client.Header;
import app.albedor.IoUtils;
import response.ResponseBody;
import response.TypedBody;
import app.registry.ServiceLocator;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class NetworkRequester extends HttpRequester
{
	/**
	 * Returns the value of the first header whose name matches the fixed name ignoring case; null
	 * entries are skipped, and a null or empty list or no match gives null.
	 */
	private String findHeaderValue(List<Header> headers)
	{
		if (headers != null && headers.size() > 0)
		{
			for(Header h : headers)
			{
				if(h != null && ((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{})).equalsIgnoreCase(h.getName()))
				{
					return h.getValue();
				}
			}
		}
		return null;
	}

	/**
	 * Returns {code, body}: code is the status as a string, or "-1" on any failure, and body is
	 * non-null only when saveFile is null and the whole exchange succeeded.
	 */
	private Object[] executeRequest(String url, byte[] requestBody, String extraHeaderValue, String saveFile, boolean isPost)
	{
		AbstractMonitor.Span span = new AbstractMonitor.Span();
		int responseCode=-1;
		SsResponse response = null;
		byte[] body = null;
		OutputStream out = null;
		Call<ResponseBody> call = null;
		InputStream in = null;
		try{
			ArrayList<Header> headers = new ArrayList<Header>();
			headers.add(new Header(
					(String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
					(String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{})));
			headers.add(new Header(
					(String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
					(String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{})));
			// The extra header is added only when extraHeaderValue has non-whitespace content.
			if(extraHeaderValue != null && extraHeaderValue.trim().length() > 0) {
				headers.add(new Header(
						(String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}),
						extraHeaderValue));
			}

			UploadService service = ServiceLocator.forBaseUrl(url)
					.create(UploadService.class);
			if (isPost) {
				call = service.postReport(
						url, headers, new TypedBody((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}), requestBody));
			} else {
				call = service.fetchConfig(url, headers);
			}

			// Timing starts just before execute, so it covers the network call but not service
			// creation; if execute throws, finishFailed receives a null header value because
			// response is still null.
			span.start(url);
			response = call.execute();
			responseCode = response.b();
			span.finishTimed(findHeaderValue(response.f()), responseCode);

			if (saveFile != null) {
				out = new PolarisFileOutputStreamWrapper(saveFile);
			}
			else {
				out = new ByteArrayOutputStream();
			}

			in = ((ResponseBody)response.a()).getInputStream();
			byte[] buf = new byte[1024];
			int r = -1;
			// Copies in 1024-byte chunks until read returns 0 or -1.
			while ((r=in.read(buf,0,buf.length)) > 0) {
				out.write(buf, 0, r);
			}
			out.flush();

			// With a file target the data stays on disk and body remains null.
			if (out instanceof ByteArrayOutputStream) {
				body = ((ByteArrayOutputStream)out).toByteArray();
			}
		}catch(Throwable r){
			String label = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
			span.finishFailed((response != null ? findHeaderValue(response.f()) : null), responseCode);
			// finishFailed records the real status first; the code is then forced to -1, so the
			// caller sees "-1" even when a status had arrived.
			responseCode = -1;
		} finally {
			IoUtils.closeQuietly(in);
			IoUtils.closeQuietly(out);
			// cancel runs on every exit once a call exists, including after a normal completion.
			if (call != null) {
				call.cancel();
			}
		}
		return new Object[]{
				String.valueOf(responseCode),
				body
		};
	}

	@Override
	public Object[] post(String url, String extraHeaderValue) {
		return executeRequest(url, null, extraHeaderValue, null, false);
	}

	@Override
	public Object[] postWithFile(String url, String saveFile, String extraHeaderValue) {
		return executeRequest(url, null, extraHeaderValue, saveFile, false);
	}

	@Override
	public Object[] postWithBody(String url, byte[] requestBody, String extraHeaderValue) {
		return executeRequest(url, requestBody, extraHeaderValue, null, true);
	}
}
