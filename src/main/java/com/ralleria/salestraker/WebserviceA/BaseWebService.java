package com.ralleria.salestraker.WebserviceA;

import android.content.Context;

import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The common part of every server call: posts the caller's JSON to Constant.WS_URL + endpoint()
 * and reads the answer {"status", "message", "data"}. sendDetail returns "success" (after store
 * has kept data), the server's message on a failure answer, or "failure" when the call itself
 * fails; never null. It blocks, so callers run it in doInBackground.
 */
public abstract class BaseWebService {

    /**
     * This limit applies to connecting and to each wait for data. A slow answer can take longer
     * than 15 seconds in total.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * The path after Constant.WS_URL, read when the call is made.
     */
    protected abstract String endpoint();

    /**
     * Keeps what the caller reads after "success"; data is the answer's "data" value (a
     * JSONObject, a JSONArray or null). Throwing makes the call a "failure".
     */
    protected void store(Context context, Object data) throws JSONException {
    }

    public String sendDetail(Context context, String json) {
        String answer;
        try {
            // A null body is sent as zero bytes.
            answer = post(Constant.WS_URL + endpoint(), json == null ? "" : json);
        } catch (Exception e) {
            e.printStackTrace();
            return "failure";
        }
        try {
            JSONObject object = new JSONObject(answer);
            // status is compared ignoring case. Any other status, or a missing one, is a failure.
            if ("success".equalsIgnoreCase(object.optString("status"))) {
                // store runs before "success" is returned. If store throws, the catch below turns
                // a success answer into "failure".
                store(context, object.opt("data"));
                return "success";
            }
            String message = text(object, "message");
            // A message reading "success" is never passed back on a failure, so callers cannot
            // take it for success.
            if (message.isEmpty() || "success".equalsIgnoreCase(message)) {
                return "failure";
            }
            return message;
        } catch (Exception e) {
            e.printStackTrace();
            return "failure";
        }
    }

    private static String post(String address, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            byte[] bytes = body.getBytes("UTF-8");
            // Content-Length is the UTF-8 byte count, not the character count, and the body is
            // sent unchunked.
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            // Answers with code 400 or higher are read from the error stream, so their JSON
            // message can still be returned.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + code + " without a body");
            }
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int read;
                while ((read = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, read);
                }
                // The answer is decoded as UTF-8 whatever charset the server declares.
                return buffer.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The value under key as text; "" when it is missing or null.
     */
    protected static String text(JSONObject object, String key) {
        // This check comes first because optString would turn a JSON null into the text "null".
        if (object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    /**
     * data as a list; no data is an empty list.
     */
    protected static JSONArray array(Object data) throws JSONException {
        // opt returns JSONObject.NULL for "data": null and Java null for a missing key. Both mean
        // an empty list.
        if (data == null || data == JSONObject.NULL) {
            return new JSONArray();
        }
        if (data instanceof JSONArray) {
            return (JSONArray) data;
        }
        throw new JSONException("data is not a list");
    }

    /**
     * Unlike array, missing or null data here is an error.
     */
    protected static JSONObject object(Object data) throws JSONException {
        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        throw new JSONException("data is not an object");
    }

    /**
     * Writes value under key in the Constant.PREFS_NAME preferences.
     */
    protected static void savePref(Context context, String key, String value) {
        Configuration.setSharedPrefrenceValue(context, Constant.PREFS_NAME, key, value);
    }
}
