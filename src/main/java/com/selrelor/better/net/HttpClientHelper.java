/*
 * Sends POST, GET, PUT, DELETE and multipart upload requests through one DefaultHttpClient per
 * instance. post, get, put and delete apply connect and read timeouts of TIMEOUT_MS. On status 200
 * they return the body. Otherwise they return "153327" for another status, "153326" on
 * ConnectTimeoutException and "153325" for other protocol or I/O failures. upload returns the body
 * on 200 and an empty string for any other status, with the same failure codes. The request and
 * response objects live in fields that each call overwrites, and a successful post also copies a
 * YP-SID reply header into BaseConfig.
 */
package com.selrelor.better.net;

import android.text.TextUtils;
import android.util.Log;

import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.util.AppLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 利用HttpClient进行请求的连接
 */
public class HttpClientHelper
{
	private static final String TAG = "HttpClientHelper";

	/**
	 * Created once in the constructor and used by all five request methods of this instance.
	 */
	private HttpClient client;

	/**
	 * post, get, put, delete and response hold the latest request and reply; each call replaces
	 * them.
	 */
	private HttpPost post;

	private HttpGet get;
	
	private HttpPut put;
	
	private HttpDelete delete;

	private HttpResponse response;

	/** 链接的时间 ms */
	public static int TIMEOUT_MS = 8000;

	public HttpClientHelper()
	{
		client = new DefaultHttpClient();
	}

	/**
	 * Post请求
	 * 
	 * @param requestUrl
	 * @param params
	 * @return
	 */
	public String post(String requestUrl, Map<String, Object> params) throws ErrorServerException
	{
		return post(requestUrl, null, params);
	}

	/**
	 * Post请求
	 * 
	 * @param requestUrl
	 * @param headers
	 * @param params
	 * @return
	 */
	public String post(String requestUrl, Header[] headers,
			Map<String, Object> params)
	{
		Log.v(TAG, "Post-requestUrl=" + requestUrl + ",headers="
				+ headers + ",params=" + params);

		// 指定请求头
		post = new HttpPost(requestUrl);
		if (headers != null)
		{
			post.setHeaders(headers);
		}

		// 设置连接超时的时间
		HttpParams httpParams = new BasicHttpParams();
		httpParams = new BasicHttpParams();
		// 链接超时
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MS);
		// 请求超时
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MS);

		// The timeouts go on each request's own params and are read from the static TIMEOUT_MS at
		// call time, so changing it affects later requests from every instance.
		post.setParams(httpParams);

		// With null or empty params no entity is set, and the POST is sent without a body.
		if (params != null && params.size() > 0)
		{
			List<BasicNameValuePair> postParams = new ArrayList<>();
			boolean hasFile = false;
			// 由于Post请求可能有文件上传,所以需要判断是否有上传
			Iterator<Map.Entry<String, Object>> iterator = params.entrySet()
					.iterator();
			while (iterator.hasNext())
			{
				Map.Entry<String, Object> entry = iterator.next();
				Object value = entry.getValue();
				// A File value makes the body a multipart entity holding that file
				// under the name "file". The text pairs are then not sent, and a later File
				// replaces an earlier one.
				if (value instanceof File)
				{
					hasFile = true;
					MultipartEntity builder = new MultipartEntity();
					builder.addPart("file", new FileBody(
							(File) value));
					post.setEntity(builder);
				}
				else
				{
					// Null values are left out of the form.
					if (value != null)
					{
						BasicNameValuePair valuePair = new BasicNameValuePair(
								entry.getKey(), value.toString());
						postParams.add(valuePair);
					}
				}
			}

			// hasFile stops the form entity from replacing the multipart entity set inside the
			// loop.
			if (!hasFile)
			{
				try
				{
					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
							postParams, "UTF-8");
					post.setEntity(entity);
				}
				catch (Exception e)
				{
					// An encoding failure is only printed; the request then goes out with no
					// entity.
					e.printStackTrace();
				}
			}
		}
		try
		{
			response = client.execute(post);
			// Only 200 counts as success. Any other status, including other 2xx codes, returns
			// "153327".
			if (response.getStatusLine().getStatusCode() == 200)
			{
				String res = EntityUtils
						.toString(response.getEntity(),
								HTTP.UTF_8);
				Log.d(TAG, "Post-Response=" + res);
				// When the reply carries a YP-SID header, its first value overwrites BaseConfig's
				// sid; a reply without it leaves sid as it was.
				Header[] headers2 = response.getHeaders("YP-SID");
				if (headers2.length != 0)
				{
					String first = headers2[0].getValue();
					BaseConfig.getInstance().sid = first;
					Log.i(TAG, "header="
							+ first);
				}
				return res;
			}
			else
			{
				// The error body is read only to log it next to the status code.
				String error = EntityUtils
						.toString(response.getEntity(),
								HTTP.UTF_8);
				AppLogger.error(response.getStatusLine().getStatusCode() + "，");
				if (error != null)
				{
					AppLogger.error(error + "，");
				}
				return "153327";
			}
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (ConnectTimeoutException e)
		{
			// ConnectTimeoutException is a subclass of IOException, so it must be caught before
			// the IOException clause to get its own code, "153326".
			e.printStackTrace();
			return "153326";
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// Reached after a ClientProtocolException or IOException.
		return "153325";
	}

	/**
	 * Get请求
	 * 
	 * @param requestUrl
	 * @param params
	 * @return
	 */
	public String get(String requestUrl, Map<String, Object> params) throws ErrorServerException
	{
		return get(requestUrl, null, params);
	}

	/**
	 * Get请求
	 * 
	 * @param requestUrl
	 * @param headers
	 * @param params
	 * @return
	 */
	public String get(String requestUrl, Header[] headers,
			Map<String, Object> params) throws ErrorServerException
	{
		Log.v(TAG, "Get-requestUrl=" + requestUrl + ",headers="
				+ headers + ",params=" + params);

		StringBuffer stringBuffer = new StringBuffer();

		// 添加参数
		if (params != null && params.size() > 0)
		{
			Iterator<Map.Entry<String, Object>> iterator = params.entrySet()
					.iterator();

			while (iterator.hasNext())
			{
				Map.Entry<String, Object> entry = iterator.next();
				String value = "";
				// Each value must be non-null, since toString is called on it. An empty value is
				// sent as "key=" without encoding.
				if (TextUtils.isEmpty(entry.getValue().toString()))
				{
					value = "";
				}
				else
				{
					// The one-argument URLEncoder.encode uses the platform default charset and
					// turns spaces into '+'. For example, {q="a b", p=""} gives "q=a+b&p=", with
					// the pairs in the map's iteration order.
					value = URLEncoder.encode(entry.getValue().toString());
				}
				stringBuffer.append(entry.getKey() + "=" + value + "&");
			}
		}

		String para = stringBuffer.toString();
		// Drops the last '&' left by the loop.
		if (para.endsWith("&"))
		{
			para = para.substring(0, para.length() - 1);
		}

		// 构造URL
		StringBuffer urlBuffer = new StringBuffer();
		// A URL that already has a query gets the pairs after '&', otherwise after '?'. For
		// example, with "a=1", "/x" becomes "/x?a=1" and "/x?t=2" becomes "/x?t=2&a=1".
		if (requestUrl.contains("?"))
		{
			urlBuffer.append(requestUrl + "&" + para);
		}
		else
		{
			urlBuffer.append(requestUrl + "?" + para);
		}

		String url = urlBuffer.toString();
		// With no params and no '?' in requestUrl, the URL ends in a bare '?', which is removed
		// here.
		if (url.endsWith("?"))
		{
			url = url.substring(0, url.length() - 1);
		}

		Log.i(TAG, "url=" + url);
		// 指定请求头
		get = new HttpGet(url);
		if (headers != null)
		{
			get.setHeaders(headers);
		}

		// 设置连接超时的时间
		HttpParams httpParams = new BasicHttpParams();
		httpParams = new BasicHttpParams();
		// 链接超时
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MS);
		// 请求超时
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MS);

		get.setParams(httpParams);

		try
		{
			response = client.execute(get);
			// As in post, only status 200 is treated as success.
			if (response.getStatusLine().getStatusCode() == 200)
			{
				String res = EntityUtils
						.toString(response.getEntity(),
								HTTP.UTF_8);
				Log.d(TAG, "Get-Response=" + res);
				return res;

			}
			else
			{
				// Aborts the request so the unread error body is not consumed before "153327" is
				// returned.
				get.abort();
				return "153327";
			}
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (ConnectTimeoutException e)
		{
			e.printStackTrace();
			return "153326";
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return "153325";
	}

	/**
	 * Put请求
	 * 
	 * @param requestUrl
	 * @param params
	 * @return
	 */
	public String put(String requestUrl, Map<String, String> params) throws ErrorServerException
	{
		return put(requestUrl, null, params);
	}

	/**
	 * Put请求
	 * 
	 * @param requestUrl
	 * @param headers
	 * @param params
	 * @return
	 */
	public String put(final String requestUrl, Header[] headers,
			Map<String, String> params) throws ErrorServerException
	{
		Log.v(TAG, "Put-requestUrl=" + requestUrl + ",headers="
				+ headers + ",params=" + params);
		// 指定请求头
		put = new HttpPut(requestUrl);
		if (headers != null)
		{
			put.setHeaders(headers);
		}

		// 设置连接超时的时间
		HttpParams httpParams = new BasicHttpParams();
		httpParams = new BasicHttpParams();
		// 链接超时
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MS);
		// 请求超时
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MS);

		put.setParams(httpParams);

		if (params != null && params.size() > 0)
		{
			List<BasicNameValuePair> postParams = new ArrayList<>();
			// Unlike post, entries are not filtered; every pair goes into a UTF-8 form body. Null
			// or empty params mean no body.
			Iterator<Map.Entry<String, String>> iterator = params.entrySet()
					.iterator();
			while (iterator.hasNext())
			{
				Map.Entry<String, String> entry = iterator.next();
				BasicNameValuePair valuePair = new BasicNameValuePair(
						entry.getKey(), entry.getValue());
				postParams.add(valuePair);
			}

			try
			{
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
						postParams, "UTF-8");
				put.setEntity(entity);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		try
		{
			response = client.execute(put);
			if (response.getStatusLine().getStatusCode() == 200)
			{
				String res = EntityUtils
						.toString(response.getEntity(),
								HTTP.UTF_8);
				Log.d(TAG, "Put-Response=" + res);
				return res;
			}
			else
			{
				put.abort();
				return "153327";
			}
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (ConnectTimeoutException e)
		{
			e.printStackTrace();
			return "153326";
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return "153325";
	}

	/**
	 * Delete请求
	 * 
	 * @param requestUrl
	 * @param params
	 * @return
	 */
	public String delete(String requestUrl, Map<String, String> params) throws ErrorServerException
	{
		return delete(requestUrl, null, params);
	}

	/**
	 * Delete请求
	 * 
	 * @param requestUrl
	 * @param headers
	 * @param params
	 * @return
	 */
	public String delete(String requestUrl, Header[] headers,
			Map<String, String> params) throws ErrorServerException
	{
		Log.v(TAG, "Delete-requestUrl=" + requestUrl + ",headers="
				+ headers + ",params=" + params);

		StringBuffer stringBuffer = new StringBuffer();

		// 添加参数
		if (params != null && params.size() > 0)
		{
			Iterator<Map.Entry<String, String>> iterator = params.entrySet()
					.iterator();

			while (iterator.hasNext())
			{
				Map.Entry<String, String> entry = iterator.next();
				String value = "";
				// TextUtils.isEmpty is true for null, so a null value is sent as "key=" here
				// rather than failing.
				if (TextUtils.isEmpty(entry.getValue()))
				{
					value = "";
				}
				else
				{
					value = URLEncoder.encode(entry.getValue());
				}
				stringBuffer.append(entry.getKey() + "=" + value + "&");
			}
		}

		String para = stringBuffer.toString();
		if (para.endsWith("&"))
		{
			para = para.substring(0, para.length() - 1);
		}

		// 构造URL
		StringBuffer urlBuffer = new StringBuffer();
		if (requestUrl.contains("?"))
		{
			urlBuffer.append(requestUrl + "&" + para);
		}
		else
		{
			urlBuffer.append(requestUrl + "?" + para);
		}

		String url = urlBuffer.toString();

		Log.v(TAG, "url=" + url);
		// 指定请求头
		delete = new HttpDelete(url);
		if (headers != null)
		{
			delete.setHeaders(headers);
		}

		// 设置连接超时的时间
		HttpParams httpParams = new BasicHttpParams();
		httpParams = new BasicHttpParams();
		// 链接超时
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MS);
		// 请求超时
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MS);

		delete.setParams(httpParams);

		try
		{
			response = client.execute(delete);
			if (response.getStatusLine().getStatusCode() == 200)
			{
				String res = EntityUtils
						.toString(response.getEntity(),
								HTTP.UTF_8);
				Log.d(TAG, "Delete-Response=" + res);
				return res;
			}
			else
			{
				delete.abort();
				return "153327";
			}
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (ConnectTimeoutException e)
		{
			e.printStackTrace();
			return "153326";
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return "153325";
	}

	/**
	 * 上传单个文件
	 * 
	 * @param requestUrl
	 * @param params
	 * @param fileKey
	 * @param fileValue
	 * @return
	 */
	public String upload(String requestUrl, Map<String, String> params,
			String fileKey, File fileValue) throws ErrorServerException
	{
		return upload(requestUrl, null, params, fileKey, fileValue);
	}

	/**
	 * 上传单个文件
	 * 
	 * @param requestUrl
	 * @param headers
	 * @param params
	 * @param fileKey
	 * @param fileValue
	 * @return
	 */
	public String upload(String requestUrl, Header[] headers,
			Map<String, String> params, String fileKey, File fileValue)
			throws ErrorServerException
	{
		Log.v(TAG, "Upload-requestUrl=" + requestUrl + ",headers="
				+ headers + ",params=" + params + ",fileKey=" + fileKey
				+ ",fileValue=" + fileValue);

		// 指定请求头
		post = new HttpPost(requestUrl);
		if (headers != null)
		{
			post.setHeaders(headers);
		}

		// Collects the reply body. It stays empty when the status is not 200 or the entity is
		// null, so those cases return "".
		StringBuffer stringBuffer = new StringBuffer();
		try
		{
			MultipartEntity builder = new MultipartEntity();
			if (params != null && !params.isEmpty())
			{
				for (Map.Entry<String, String> entry : params.entrySet())
				{
					// Null and whitespace-only values are skipped; the others become UTF-8 text
					// parts under their keys.
					if (entry.getValue() != null
							&& entry.getValue().trim().length() > 0)
					{
						builder.addPart(entry.getKey(),
								new StringBody(entry.getValue(), Charset.forName(HTTP.UTF_8)));
					}
				}
			}

			// 设置文件流
			if (fileValue != null && fileValue.exists())
			{
				builder.addPart(fileKey,
						new FileBody(fileValue));
			}
			else
			{
				// A null or missing file throws before any request is sent, and the IOException
				// handler turns that into "153325".
				FileNotFoundException exception = new FileNotFoundException();
				throw exception;
			}

			post.setEntity(builder);

			// The reply goes into a local variable, so the response field keeps whatever the
			// previous call stored.
			HttpResponse httpResponse = client.execute(post);
			int code = httpResponse.getStatusLine().getStatusCode();

			if (code == 200)
			{
				// 采用流的方式进行读取
				HttpEntity entity = httpResponse.getEntity();
				if (entity != null)
				{
					InputStream stream = entity.getContent();

					// 装饰流为字符输出流
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(stream));

					String line = null;
					// Lines are appended without separators, so line breaks in the body are lost.
					// This reader decodes with the platform default charset.
					while ((line = reader.readLine()) != null)
					{
						stringBuffer.append(line);
					}
				}
			}

			// Runs after reading and also on non-200 replies, releasing the connection either way.
			post.abort();
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
			return "153325";
		}
		catch (ConnectTimeoutException e)
		{
			e.printStackTrace();
			return "153326";
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return "153325";
		}

		String res = stringBuffer.toString();
		Log.d(TAG, "Upload-Response=" + res);

		return res;
	}

}
