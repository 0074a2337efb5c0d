/*
 * Runs one POST on a background thread and sorts its string result into calls on callback2.
 * doInBackground calls request, which posts params to url through JsonHttpClient with headers from
 * ApiRequests.buildHeaders. onPostExecute hands the body to onResult. onResult first lets
 * LoadingAsyncTask close the loading dialog. It then sends the three HTTP-layer code strings to
 * onError, server error replies to onSuccess and all other replies to onComplete.
 */
package com.selrelor.better.net;

import android.app.Activity;
import android.content.Intent;

import com.selrelor.better.activity.LoginActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ApiRequestTask extends LoadingAsyncTask
{
	final String url;
	/**
	 * Passed to buildHeaders together with useSession, and used as the context that starts
	 * LoginActivity.
	 */
	final Activity activity2;
	final boolean useSession;
	final Map params;
	final ResponseCallback callback2;

	ApiRequestTask(Activity activity, ResponseCallback callback,
			boolean showDialog, String url, Activity activity2,
			boolean useSession, Map params, ResponseCallback callback2)
	{
		super(activity, callback, showDialog);
		this.url = url;
		this.activity2 = activity2;
		this.useSession = useSession;
		this.params = params;
		this.callback2 = callback2;
	}

	@Override
	protected Object doInBackground(Object[] arg0)
	{
		return request();
	}

	@Override
	protected void onPostExecute(Object result)
	{
		onResult((String) result);
	}

	// 连接
	protected String request(Void... arg0)
	{
		return JsonHttpClient.postForResult(url,
				ApiRequests.buildHeaders(activity2, useSession), params);
	}

	@Override
	protected void onResult(String response)
	{
		// Closes the dialog before any callback runs, even when callback2 is null.
		super.onResult(response);

		// 判断请求是否成功
		if (callback2 != null)
		{
			ErrorServerException exception = null;
			// A response equal to one of these code strings becomes an ErrorServerException with
			// the same code, sent to onError.
			if ("153325".equals(response))
			{
				exception = new ErrorServerException("153325", "连接超时");
			}
			else if ("153327".equals(response))
			{
				exception = new ErrorServerException("153327", "请求失败");
			}
			else if ("153326".equals(response))
			{
				exception = new ErrorServerException("153326", "连接超时");
			}
			if (exception != null)
			{
				callback2.onError(exception);
			}
			else
			{
				if (ApiRequests.isErrorResponse(response))
				{
					try
					{
						JSONObject json = new JSONObject(response);
						String erroCode = "";
						// If erroCode is absent, callback2 gets no call at all.
						if (json.has("erroCode"))
						{
							erroCode = json.getString("erroCode");
							// Code 400138 sends a fixed message text to onSuccess. Code 400118
							// opens LoginActivity and sends an empty string. Any other code sends
							// the reply's erroMsg.
							if ("400138".equals(erroCode))
							{
								erroCode = "操作太频繁";
							}
							else if ("400118".equals(erroCode))
							{
								// 重新登陆
								activity2.startActivity(new Intent(activity2,
										LoginActivity.class));
								callback2.onSuccess("");
								return;
							}
							else
							{
								erroCode = json.getString("erroMsg");
							}
							callback2.onSuccess(erroCode);
						}

					}
					catch (JSONException e1)
					{
						e1.printStackTrace();
						// A reply flagged as an error that is not valid JSON goes to onSuccess
						// unchanged.
						callback2.onSuccess(response);
					}
				}
				else
				{
					callback2.onComplete(response);
				}
			}
		}
	}
}
