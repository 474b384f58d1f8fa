/*
 * Sends HTTP requests to the server at BASE_URL through OkHttp and reports each outcome to an
 * HttpCallBack. The GET helpers append map entries as a query string built by getUrl; PostJsonHttp
 * sends a JSON string and PostMapHttp sends a multipart form. Every helper builds its own
 * OkHttpClient, enqueues the call so the network work runs off the calling thread, and hands
 * results back through runOnUiThread. A body counts as a success only when it contains the text
 * "code": and otherwise onError runs, usually with a short toast. PostMapHttp also checks the
 * parsed code and sends the user to LoginActivity when it is -2.
 */
package com.obrito.luqizhenhuasuan.okhttp;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.bean.BaseBean;
import com.obrito.luqizhenhuasuan.login.LoginActivity;
import com.obrito.luqizhenhuasuan.utils.SpUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpBusiness {

    /**
     * Read once, when the class is initialized, from the system property shop.base.url, with a
     * built-in default; request paths are concatenated directly after it, so callers supply any
     * leading slash.
     */
    public static final String BASE_URL = System.getProperty("shop.base.url", "https://api.shop.example");

    /**
     * Captured once at class initialization, so it holds the same value for every request in the
     * process.
     */
    private static final String currentTimeStamp = String.valueOf(new Date().getTime());

    /**
     * Sends a GET to BASE_URL + url plus the query built from map, with a 15 s connect timeout and
     * 5 min read and write timeouts. The response is judged by its body text alone, whatever the
     * HTTP status.
     */
    public static void GetAsynHttp(final Activity activity, String url, Map<String, String> map, String secretStr, final HttpCallBack httpCallBack) {
        final BaseActivity baseActivity = new BaseActivity();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES);
        OkHttpClient client = clientBuilder.build();
        Request request = new Request.Builder()
                .url(BASE_URL + url + getUrl(map))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ErrorGetUrl", e.toString());
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        httpCallBack.onError();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it, so it can be called
                // only once per response; the result is logged with the full URL before dispatch.
                final String result = response.body().string();
                Log.e("RequestGetUrl", BASE_URL + url + getUrl(map) + "\n" + result);

                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The success test is a substring match, not a parse: {"code":0} passes,
                        // but {"code" : 0} with a space before the colon goes to onError with a
                        // toast, as does an HTML error page.
                        if (result.contains("\"code\":")) {
                            httpCallBack.onResponse(result);
                        } else {
                            httpCallBack.onError();
                            Toast.makeText(activity, "当前网络不佳,请重新操作", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Same request and timeouts as GetAsynHttp, plus an authorization header that carries
     * authoration unchanged, so callers must include any scheme prefix themselves.
     */
    public static void GetHeadAsynHttp(final Activity activity, String url, Map<String, String> map, String authoration, String secretStr, final HttpCallBack httpCallBack) {
        final BaseActivity baseActivity = new BaseActivity();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES);
        OkHttpClient client = clientBuilder.build();
        Request request = new Request.Builder()
                .url(BASE_URL + url + getUrl(map))
                .addHeader("authorization", authoration)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ErrorGetUrl", e.toString());
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        httpCallBack.onError();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and passed on only when the status is exactly 200; any other
                // status goes to onError.
                final int code = response.code();
                if (code == 200) {
                    final String result = response.body().string();
                    Log.e("RequestGetUrl", BASE_URL + url + getUrl(map) + "\n" + result);
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result.contains("\"code\":")) {
                                httpCallBack.onResponse(result);
                            } else {
                                httpCallBack.onError();
                                Toast.makeText(activity, "当前网络不佳,请重新操作", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // Non-200 responses never read the body, so a server's error payload is not
                    // passed to the callback.
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            httpCallBack.onError();
                        }
                    });
                }
            }
        });
    }

    /**
     * Same request as GetAsynHttp, with the 200-only handling of GetHeadAsynHttp (other statuses
     * go to onError).
     */
    public static void GetNewAsynHttp(final Activity activity, String url, Map<String, String> map, String secretStr, final HttpCallBack httpCallBack) {
        final BaseActivity baseActivity = new BaseActivity();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES);
        OkHttpClient client = clientBuilder.build();
        Request request = new Request.Builder()
                .url(BASE_URL + url + getUrl(map))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ErrorGetUrl", e.toString());
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        httpCallBack.onError();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 404 whose body contains "code": still ends in onError here, whereas
                // GetAsynHttp would pass it to onResponse.
                final int code = response.code();
                if (code == 200) {
                    final String result = response.body().string();
                    Log.e("RequestGetUrl", BASE_URL + url + getUrl(map) + "\n" + result);
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result.contains("\"code\":")) {
                                httpCallBack.onResponse(result);
                            } else {
                                httpCallBack.onError();
                                Toast.makeText(activity, "当前网络不佳,请重新操作", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            httpCallBack.onError();
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts json as an application/json UTF-8 body to BASE_URL + url, using a client with OkHttp's
     * default timeouts; unlike the GET helpers, it dispatches through the caller's activity.
     */
    public static void PostJsonHttp(final Activity activity, String url, String json, String secretStr, final HttpCallBack httpCallBack) {
        OkHttpClient client = new OkHttpClient.Builder().build();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        final Request request = new Request.Builder()
                .url(BASE_URL + url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ErrorPostUrl", e.toString());
                // A connection failure both shows the toast and calls onError, whereas the GET
                // helpers only call onError.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "当前网络不佳,请重新操作", Toast.LENGTH_SHORT).show();
                        httpCallBack.onError();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read regardless of HTTP status, and the logged line includes the
                // request JSON as well as the reply.
                final String result = response.body().string();
                Log.e("RequestPostUrl", BASE_URL + url + "\n" + json + "\n" + result);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.contains("\"code\":")) {
                            httpCallBack.onResponse(result);
                        } else {
                            httpCallBack.onError();
                            Toast.makeText(activity, "当前网络不佳,请重新操作", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a multipart form from fileMap, turning File values into file parts named after the
     * file and every other value into a text field via toString. It then posts the form with 20 s
     * connect, read and write timeouts.
     */
    public static void PostMapHttp(final Activity activity, String url, Map<String, Object> fileMap, String secretStr,
                                   final HttpCallBack httpCallBack) {
        final BaseActivity baseActivity = new BaseActivity();
        String boundary = "----WebKitFormBoundary7MA4YWxkTrZu0gW";
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);//表单类型

        MediaType mediaType = MediaType.parse("multipart/form-data; boundary=" + boundary);
        // Parts are added in fileMap's iteration order; a null value throws NullPointerException
        // at toString before any request is sent.
        for (String key : fileMap.keySet()) {
            Object object = fileMap.get(key);
            if (object instanceof File) {
                File file = (File) object;
                // Each file part's content type is mediaType; the file is read when the body is
                // written, not here.
                RequestBody fileBody = RequestBody.create(mediaType, file);
                builder.addFormDataPart(key, file.getName(), fileBody);
            } else {
                builder.addFormDataPart(key, object.toString());
            }

        }
        MultipartBody requestBody = builder.build();

        //构建请求
        Request request = new Request.Builder()
                .url(BASE_URL + url).post(requestBody).build();

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient client = clientBuilder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ErrorPostUrl", e.toString());
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        httpCallBack.onError();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                // Logs fileMap through its toString, so File entries appear as their paths.
                Log.e("RequestPostUrl", BASE_URL + url + "\n" + fileMap + "\n" + result);
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.contains("\"code\":")) {
                            Gson gson = new Gson();
                            // Only bodies that passed the marker check are parsed; a body that
                            // contains "code": but is not valid JSON for BaseBean makes fromJson
                            // throw.
                            int code = gson.fromJson(result, BaseBean.class).code;
                            // A code of -2 removes the stored token and opens LoginActivity; the
                            // callback then gets neither onResponse nor onError, so the caller
                            // receives no reply.
                            if (code == -2) {
                                SpUtils.remove(activity, "token");
                                Intent i = new Intent(activity, LoginActivity.class);
                                activity.startActivity(i);
                            } else {
                                httpCallBack.onResponse(result);
                            }
                        } else {
                            httpCallBack.onError();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sorts params by key through a TreeMap and joins their values with no separator, so {b=2,
     * a=1} gives "12". A null value throws at toString, and a null key makes the TreeMap
     * constructor throw.
     */
    private static String getSecretStr(Map<String, String> params) {
        SortedMap<String, String> sortedParams = new TreeMap<>(params);
        Set<Map.Entry<String, String>> entrys = sortedParams.entrySet();
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : entrys) {
            stringBuilder.append(entry.getValue().toString());
        }
        return stringBuilder.toString();
    }

    /**
     * Turns mapParams into a query string in the map's iteration order, appending keys and values
     * as-is with no percent-encoding: {page=1} gives "?page=1", and a second entry adds
     * "&size=10". A null or empty map yields an empty string, which leaves the URL unchanged.
     */
    private static String getUrl(Map<String, String> mapParams) {
        String url = "";
        if (mapParams != null) {
            StringBuffer buffer = null;
            for (String key : mapParams.keySet()) {
                String value = mapParams.get(key);
                // buffer stays null until the first entry, which is how the first pair gets ? and
                // every later pair gets &.
                if (null == buffer) {
                    buffer = new StringBuffer();
                    buffer.append("?");
                } else {
                    buffer.append("&");
                }
                buffer.append(key);
                buffer.append("=");
                buffer.append(value);
            }
            if (null != buffer) {
                url += buffer.toString();
            }
        }
        Log.e("URL:", "getUrl: " + url);
        return url;
    }

}
