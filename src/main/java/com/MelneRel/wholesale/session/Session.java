/*
 * Builds one OkHttp request from a URL, a method and optional content, and sends it asynchronously
 * on a shared client with 15-second timeouts. The reply is posted to the main thread.
 * send(SessionHandleInterface) converts the body into the handler's type argument and builds a
 * SessionResult with an ErrorMessageBean. send(SessionHandleResultInterface) passes the raw body
 * through.
 */
package com.MelneRel.wholesale.session;

import android.os.Handler;
import android.os.Looper;

import com.MelneRel.wholesale.main.goods.model.EncryptLib;
import com.MelneRel.wholesale.network.model.ErrorMessageBean;
import com.MelneRel.wholesale.utils.GsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One HTTP request to the JSON back end, sent with the signed-in user's headers (EncryptLib).
 * A Post sends the content as a JSON body; a Get adds a JSONObject or Map content as query
 * parameters. The reply is delivered on the main thread.
 */
public class Session {
    /**
     * Shared by every Session, so connections are pooled and the timeouts apply to all requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private final String url;
    private final SessionMethod method;
    private Object content;

    public Session(String url, SessionMethod method) {
        this.url = url;
        this.method = method;
    }

    public Session(String url, String method) {
        // Any method text other than "post" in any case, including null, becomes Get.
        this(url, "post".equalsIgnoreCase(method) ? SessionMethod.Post : SessionMethod.Get);
    }

    public Session(SessionDescriber describer) {
        this(describer.url, describer.method);
    }

    /**
     * Returns this so that construction, content and send can be chained.
     */
    public Session setContent(Object content) {
        this.content = content;
        return this;
    }

    public void send(final SessionHandleInterface handler) {
        final Type type = resultType(handler);
        call(new Reply() {
            @Override
            public void onReply(boolean ok, String body, String failure) {
                SessionResult result = new SessionResult();
                result.isSuccess = ok;
                Object value = null;
                try {
                    // A failed call arrives with an empty body. For JSONObject or JSONArray
                    // handlers it fails to parse and lands in the catch, while String handlers get
                    // "".
                    if (type == String.class) value = body;
                    else if ("null".equals(body.trim())) value = null;
                    else if (type == JSONObject.class) value = new JSONObject(body);
                    else if (type == JSONArray.class) value = new JSONArray(body);
                    else value = body.trim().isEmpty() ? body : new JSONTokener(body).nextValue();
                } catch (JSONException e) {
                    // A 2xx reply whose body does not parse is reported as a failure, with the
                    // parse message as its text.
                    if (ok) failure = e.getMessage();
                    result.isSuccess = false;
                }
                result.JSON = value;
                // Computed after the parse, so the parse outcome decides whether a body "message"
                // member counts as the error.
                result.setError(error(result.isSuccess, body, failure));
                try {
                    handler.ReviceJSON(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void send(final SessionHandleResultInterface handler) {
        call(new Reply() {
            @Override
            public void onReply(boolean ok, String body, String failure) {
                // Called for failures too; on a network error msg is the empty string.
                handler.ReviceData(body);
            }
        });
    }

    private interface Reply {
        void onReply(boolean ok, String body, String failure);
    }

    /**
     * Reads the type argument only from an interface the handler's own class implements directly,
     * as an anonymous SessionHandleInterface<JSONObject> does. Raw implementations and indirect
     * ones fall back to Object.class.
     */
    private static Type resultType(Object handler) {
        for (Type t : handler.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == SessionHandleInterface.class)
                return ((ParameterizedType) t).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    private static ErrorMessageBean error(boolean ok, String body, String failure) {
        try {
            Object v = new JSONTokener(body).nextValue();
            if (v instanceof JSONObject) {
                JSONObject o = (JSONObject) v;
                // An "error" member is used even on a 2xx reply, so a caller may get isSuccess
                // true with a non-null error.
                if (o.has("error")) return GsonUtils.fromJson(o.get("error").toString(), ErrorMessageBean.class);
                // On a failed reply whose body carries "message", the whole body is read as the
                // error.
                if (!ok && o.has("message")) return GsonUtils.fromJson(body, ErrorMessageBean.class);
            }
        } catch (Exception ignored) {
        }
        // Without a usable body, a failed call gets the transport text, for example "500 Internal
        // Server Error" or the IOException message, and a successful call gets no error.
        return ok ? null : new ErrorMessageBean("", failure);
    }

    private void call(final Reply reply) {
        Request.Builder rb = new Request.Builder();
        // Every entry EncryptLib supplies is copied onto the request before the body or query is
        // set.
        for (Map.Entry<String, String> e : EncryptLib.headers().entrySet()) {
            rb.header(e.getKey(), e.getValue());
        }
        if (method == SessionMethod.Post) {
            // No content sends "{}". A JSONObject or String is sent as its text, and anything else
            // is serialized by Gson.
            String json = content == null ? "{}" : content instanceof JSONObject || content instanceof String
                    ? content.toString() : GsonUtils.toJson(content);
            rb.url(url).post(RequestBody.create(JSON_TYPE, json));
        } else {
            HttpUrl.Builder ub = HttpUrl.parse(url).newBuilder();
            // Content that is neither a JSONObject nor a Map adds nothing to a GET.
            if (content instanceof JSONObject) {
                JSONObject o = (JSONObject) content;
                for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                    String k = it.next();
                    // optString turns each value into text; a nested object is sent as its JSON
                    // string.
                    ub.addQueryParameter(k, o.optString(k));
                }
            } else if (content instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) content).entrySet()) {
                    ub.addQueryParameter(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
            rb.url(ub.build()).get();
        }
        CLIENT.newCall(rb.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure has no HTTP body, so the handlers see an empty body and the
                // exception message.
                post(reply, false, "", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so it is read exactly once here.
                String body = response.body() == null ? "" : response.body().string();
                // isSuccessful is true for codes 200 to 299; a 3xx or 4xx body is still passed on.
                post(reply, response.isSuccessful(), body, response.code() + " " + response.message());
            }
        });
    }

    private static void post(final Reply reply, final boolean ok, final String body, final String failure) {
        // OkHttp calls back on its own thread; this hop makes every handler run on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                reply.onReply(ok, body, failure);
            }
        });
    }
}
