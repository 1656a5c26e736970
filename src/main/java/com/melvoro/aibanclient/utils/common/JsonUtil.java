/*
 * Helpers around JSON. They build OkHttp request bodies typed as application/json with utf-8, read
 * and write single values with org.json, check whether text parses, and format a millisecond
 * length as mm:ss.
 */
package com.melvoro.aibanclient.utils.common;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Parsed once and shared by both createBody overloads.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody createBody(String json) {
        return RequestBody.create(JSON, json);
    }

    /**
     * An argument whose static type is String picks the overload above, so it is sent as-is rather
     * than serialized and quoted by Gson.
     */
    public static RequestBody createBody(Object object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        return RequestBody.create(JSON, json);
    }

    /**
     * Returns "" instead of throwing when the key is missing.
     */
    public static String getJsonContent(JSONObject jsContentJsonObject, String key) {
        String jsData = null;
        try {
            jsData = jsContentJsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            jsData = "";
        }
        return jsData;
    }

    public static JSONObject createJsonObject(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * True when the text parses as a JSON object or, failing that, as a JSON array; anything else
     * gives false.
     */
    public static final boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            try {
                new JSONArray(test);
            } catch (JSONException ex2) {
                return false;
            }
        }
        return true;
    }

    /**
     * format as minutes and seconds
     */
    public static String getDurationFormatData(long audioTime) {
        Date date = new Date(audioTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(date);
    }
}
