/*
 * Static helpers that run GET, POST or multipart upload requests through a new HttpClientHelper on
 * each call. They return either the raw response string or that string parsed into a JSONObject.
 * Overloads without headers pass null headers. Failures surface as null: ErrorServerException from
 * get and upload is caught and printed, and parseJson returns null when the text is not valid
 * JSON.
 */
package com.selrelor.better.net;

import android.util.Log;

import java.io.File;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpClient {

    /**
     * Callers must check for null, since a parse error is only printed.
     */
    public static JSONObject parseJson(String resultJson) {
        JSONObject resultData = null;
        try {
            resultData = new JSONObject(resultJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultData;
    }

    public static String postForResult(String url, Map<String, Object> postParams){
        return postForResult(url, null, postParams);
    }

    /**
     * Unlike the get variants, nothing is caught here; the response is logged at error level and
     * then returned.
     */
    public static String postForResult(String url, Header[] headers, Map<String, Object> postParams){
            String resultJson = new HttpClientHelper().post(url, headers, postParams);
        Log.e("resultJson", resultJson);
        return resultJson;

    }

    public static String getForResult(String url, Map<String, Object> postParams){
       return getForResult(url, null, postParams);
    }


    public static String getForResult(String url, Header[] headers, Map<String, Object> postParams){
        String resultJson = null;
        try {
            resultJson = new HttpClientHelper().get(url, headers, postParams);
        } catch (ErrorServerException e) {
            e.printStackTrace();
        }

        return resultJson;
    }

    public static JSONObject postForJson(String url, Map<String, Object> postParams){
        return postForJson(url, null, postParams);
    }

    public static JSONObject postForJson(String url, Header[] headers, Map<String, Object> postParams){
        // The raw response goes straight to parseJson, so an empty or non-JSON reply yields null.
        return parseJson(new HttpClientHelper().post(url, headers, postParams));

    }

    public static JSONObject getForJson(String url, Map<String, Object> postParams){
        return getForJson(url, null, postParams);

    }
    public static JSONObject getForJson(String url, Header[] headers, Map<String, Object> postParams){
        JSONObject resultJson = null;
        try {
            resultJson = parseJson(new HttpClientHelper().get(url, headers, postParams));
        } catch (ErrorServerException e) {
            e.printStackTrace();
        }

        return resultJson;

    }

    public static JSONObject uploadForJson(String url, Map<String, String> postParams, String picSignal, File file) {
        return uploadForJson(url,null,postParams,picSignal,file);
    }

    public static JSONObject uploadForJson(String url, Header[] headers, Map<String, String> postParams, String picSignal, File file) {
        JSONObject resultJson = null;
        try {
            // The upload response is parsed the same way; a caught ErrorServerException leaves the
            // result null.
            resultJson = parseJson(new HttpClientHelper().upload(url, headers, postParams, picSignal, file));
        } catch (ErrorServerException e) {
            e.printStackTrace();
        }
        return resultJson;
    }
}
