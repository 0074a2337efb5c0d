/*
 * When run, uploads form fields and files as one multipart/form-data POST over HttpURLConnection
 * and reports the outcome to callback on the running thread. ApiRequests helpers write the body:
 * string parts first, then file parts, then the closing boundary. That boundary must match the one
 * named in the Content-Type header. A read reply goes to onComplete, connect failures go to
 * onError with a code, and any other exception goes to onSuccess(null).
 */
package com.selrelor.better.net;

import android.app.Activity;
import android.text.TextUtils;

import com.selrelor.better.util.AppLogger;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.apache.http.Header;

final class MultipartUploadRunnable implements Runnable
{
	final String url;
	final Activity activity;
	final Map formFields;
	final Map fileParams;
	final ResponseCallback callback;

	MultipartUploadRunnable(String url, Activity activity, Map formFields,
			Map fileParams, ResponseCallback callback)
	{
		super();
		this.url = url;
		this.activity = activity;
		this.formFields = formFields;
		this.fileParams = fileParams;
		this.callback = callback;
	}


	@Override
	public void run()
	{
		HttpURLConnection connection = null;
		DataOutputStream outStream = null;
		InputStream inputStream = null;
		try
		{
			// An empty or null url skips the request, and no callback is made.
			if (!TextUtils.isEmpty(url))
			{
				URL localURL = new URL(url);
				connection = (HttpURLConnection) localURL
						.openConnection();
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setUseCaches(false);
				connection.setRequestMethod("POST");

				// 添加请求头信息
				Header[] headers = ApiRequests.buildHeaders(activity, false);
				if (headers != null)
				{
					for (Header header : headers)
					{
						connection.setRequestProperty(header.getName(),
								header.getValue());
					}

				}

				connection.setRequestProperty("Connection", "Keep-Alive");
				connection.setRequestProperty("Charset", "UTF-8");
				connection.setRequestProperty("Content-Type",
						"multipart/form-data;boundary=" + ApiRequests.boundary);

				outStream = new DataOutputStream(
						connection.getOutputStream());

				ApiRequests.writeStringParts(formFields, outStream);
				ApiRequests.writeFileParts(fileParams, outStream);
				// The end boundary must be written last, or later parts would fall outside the
				// multipart body.
				ApiRequests.writeEndBoundary(outStream);

				outStream.flush();
				System.out.println(connection.getResponseCode());

				// For a status of 400 or above getInputStream throws IOException. That exception
				// reaches the generic handler and results in onSuccess(null).
				inputStream = connection.getInputStream();
				InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
				// 返回消息
				StringBuffer buffer = new StringBuffer();
				int ch;
				while ((ch = reader.read()) != -1)
				{
					buffer.append((char) ch);
				}
				AppLogger.error("上传成功" + buffer.toString().trim());
				callback.onComplete(buffer.toString());
				outStream.close();
			}

		}
		catch (ConnectException e)
		{
			ErrorServerException exception = new ErrorServerException("153325",
					"连接超时");
			callback.onError(exception);
		}
		catch (TimeoutException e)
		{
			ErrorServerException exception = new ErrorServerException("153326",
					"连接超时");
			callback.onError(exception);
		}
		catch (Exception e)
		{
			AppLogger.error("上传失败" + e);
			callback.onSuccess(null);
		}
		finally
		{
			// Runs on every path, so streams close and the connection is released even after a
			// failure. closeQuietly keeps one failed close from skipping the rest.
			closeQuietly(inputStream);
			closeQuietly(outStream);
			if (connection != null)
			{
				connection.disconnect();
			}
		}
	}

	private static void closeQuietly(Closeable closeable)
	{
		if (closeable != null)
		{
			try
			{
				closeable.close();
			}
			catch (IOException ignored)
			{
			}
		}
	}
}
