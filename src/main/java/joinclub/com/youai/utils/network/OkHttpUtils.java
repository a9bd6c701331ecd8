/*
 * Sends GET requests, form POSTs and multipart uploads to the API server on OkHttp's worker
 * threads, and hands the parsed JSON object to a callback on the main thread. Each public method
 * builds a Request.Builder from the base URL plus a path, adds its parameters and passes it to
 * send. send attaches the token header, enqueues the call and posts the outcome through one shared
 * main-looper Handler. One OkHttpClient serves every request.
 */
package joinclub.com.youai.utils.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.constant.AppConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求，服务器地址取系统属性youai.api，没有时用AppConfig.IP；回调在主线程
 */
public class OkHttpUtils {
    /**
     * One client for all calls, so connections and threads are pooled and shared.
     */
    private static OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper so the callback methods run on the UI thread, even though OkHttp
     * reports back on its own threads.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Exactly one of the two methods is called for each request, and onResponse may receive null
     * when the body is empty or is the text null.
     */
    public interface HttpJSONCallBack {
        void onResponse(JSONObject jsonObject);

        void onException(Exception e);
    }

    /**
     * The base address is read again on every call, so a changed youai.api property applies to the
     * next request. addPathSegments splits on slashes, e.g. "user/login" adds two segments. If the
     * base address can't be parsed, HttpUrl.parse returns null and this throws a
     * NullPointerException.
     */
    private static HttpUrl.Builder url(String partUrl) {
        return HttpUrl.parse(System.getProperty("youai.api", AppConfig.IP)).newBuilder().addPathSegments(partUrl);
    }

    /**
     * Parameters become query parameters, with keys via toString and values via String.valueOf, so
     * a null value is sent as the text "null". A null map sends no parameters.
     */
    public static void get(String partUrl, Map params, HttpJSONCallBack callBack) {
        HttpUrl.Builder builder = url(partUrl);
        if (params != null) {
            for (Object key : params.keySet()) {
                builder.addQueryParameter(key.toString(), String.valueOf(params.get(key)));
            }
        }
        send(new Request.Builder().url(builder.build()), callBack);
    }

    /**
     * Same parameter rules as get, but sent as a URL-encoded form body, and an empty or null map
     * still posts an empty form.
     */
    public static void post(String partUrl, Map params, HttpJSONCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Object key : params.keySet()) {
                body.add(key.toString(), String.valueOf(params.get(key)));
            }
        }
        send(new Request.Builder().url(url(partUrl).build()).post(body.build()), callBack);
    }

    /*上传文件*/
    public static void postForm(String partUrl, Map params, String fileField, File file, HttpJSONCallBack callBack) {
        // Each parameter becomes a text part, and the file goes last as a single binary part.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Object key : params.keySet()) {
                body.addFormDataPart(key.toString(), String.valueOf(params.get(key)));
            }
        }
        // The part is named by fileField and carries the local file name, with the content type
        // always application/octet-stream. The file is read only when OkHttp writes the body, not
        // here.
        body.addFormDataPart(fileField, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        send(new Request.Builder().url(url(partUrl).build()).post(body.build()), callBack);
    }

    private static void send(Request.Builder request, final HttpJSONCallBack callBack) {
        // The token is read at send time, so a token stored after login applies to every request
        // sent after that. A missing token is sent as an empty header value rather than leaving
        // the header out.
        String token = BaseApplication.getApplication().getToken();
        request.header(AppConfig.Token, token == null ? "" : token);
        // enqueue returns at once, and the call runs on OkHttp's dispatcher threads.
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onException(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject jsonObject = null;
                Exception exception = null;
                try {
                    // The body is read before the status check so it is consumed in both cases,
                    // and the finally block closes the response whether parsing succeeded or
                    // threw.
                    String body = response.body().string();
                    // A non-2xx status, e.g. 404, becomes an IOException with the message "HTTP
                    // 404" that reaches onException.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    //空内容或"null"时交给回调null
                    if (!TextUtils.isEmpty(body.trim()) && !"null".equals(body.trim())) {
                        // Malformed JSON throws here, and the catch turns it into an onException
                        // call.
                        jsonObject = JSONObject.parseObject(body);
                    }
                } catch (Exception e) {
                    exception = e;
                } finally {
                    response.close();
                }
                // Copied into final locals so the Runnable can capture them.
                final JSONObject result = jsonObject;
                final Exception error = exception;
                // Only delivery moves to the main thread; reading and parsing stay on the worker
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            callBack.onException(error);
                        } else {
                            callBack.onResponse(result);
                        }
                    }
                });
            }
        });
    }
}
