/*
 * Sends form POST requests through xUtils3 to paths under the configured server base URL. Each
 * reply becomes a Bundle delivered to a Handler, or its raw text goes to a caller's callback. url
 * and buildParams build every request. ReturnCallback parses the {return_code, return_info,
 * return_data} reply, and send attaches the caller's tag, which lets one Handler tell several
 * requests apart. No state is kept between calls.
 */
package com.ly.mzk.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ly.mzk.R;
import com.ly.mzk.StaticCode;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Map;

/**
 * 网络请求：在 xUtils3 上发 POST 请求。路径是相对的，放在 R.string.server_base_url 之后。
 * 回调在主线程上执行，所以结果消息也在主线程上交给 Handler。
 */
public class HttpUtils {

    /**
     * 回复装进消息的 Bundle：int "return_code"、String "return_info"、String "return_data"
     * （对象或数组为其 JSON 文本，字符串原样）和 int "tag"。请求失败时 return_code 为
     * StaticCode.SERVER_DATA_ERROR。
     */
    public static void postData(String path, Map<String, Object> params, Handler handler, int tag) {
        // Each call gets its own ReturnCallback, so its handler and tag belong to that request
        // alone.
        x.http().post(buildParams(path, params), new ReturnCallback(handler, tag));
    }

    /**
     * 原始回复文本交给 callback.onSuccess。
     */
    public static void postData(String path, Map<String, Object> params, Callback.CommonCallback<String> callback) {
        x.http().post(buildParams(path, params), callback);
    }

    /**
     * 以 multipart 上传本地文件（字段名 "file"），回复同 postData(String, Map, Handler, int)。
     */
    public static void postImage(String path, String localFilePath, Handler handler, int tag) {
        RequestParams requestParams = new RequestParams(url(path));
        // Multipart is set so that the File goes out as a file part rather than a plain form
        // field.
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("file", new File(localFilePath));
        x.http().post(requestParams, new ReturnCallback(handler, tag));
    }

    /**
     * 回复装进 Bundle：int "code"（0 为成功）和 String "value"（回复文本）。
     */
    public static void postServer(String path, Map<String, Object> params, final Handler handler, final int tag) {
        // Unlike postData, this reply is not parsed: the raw text goes under "value". An error
        // sends no "value" at all, so reading it gives null.
        x.http().post(buildParams(path, params), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Bundle data = new Bundle();
                data.putInt("code", 0);
                data.putString(StaticCode.VALUE, result);
                send(handler, tag, data);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Bundle data = new Bundle();
                data.putInt("code", StaticCode.SERVER_DATA_ERROR);
                send(handler, tag, data);
            }

            // A cancelled request sends no message, so the handler gets nothing for it.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 服务器地址只在这里读取。
     */
    private static String url(String path) {
        // The two parts are joined with no separator, so path must start exactly where the base
        // URL ends.
        return x.app().getString(R.string.server_base_url) + path;
    }

    private static RequestParams buildParams(String path, Map<String, Object> params) {
        RequestParams requestParams = new RequestParams(url(path));
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Every value is sent as text through String.valueOf: 5 becomes "5" and null becomes
            // "null".
            requestParams.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return requestParams;
    }

    private static void send(Handler handler, int tag, Bundle data) {
        // obtainMessage sets this handler as the target and leaves what at 0, so the tag in the
        // Bundle is the only field that tells replies apart.
        data.putInt(StaticCode.TAG, tag);
        Message msg = handler.obtainMessage();
        msg.setData(data);
        handler.sendMessage(msg);
    }

    private static void sendError(Handler handler, int tag, String info) {
        Bundle data = new Bundle();
        data.putInt(StaticCode.RETURN_CODE, StaticCode.SERVER_DATA_ERROR);
        data.putString(StaticCode.RETURN_INFO, info);
        send(handler, tag, data);
    }

    /**
     * 把 {return_code, return_info, return_data} 形式的回复拆进 Bundle。
     */
    private static class ReturnCallback implements Callback.CommonCallback<String> {
        private final Handler handler;
        private final int tag;

        ReturnCallback(Handler handler, int tag) {
            this.handler = handler;
            this.tag = tag;
        }

        @Override
        public void onSuccess(String result) {
            JSONObject object;
            try {
                // fastjson throws on text that is not JSON and returns null for some inputs such
                // as empty text. Both cases end in the same 服务器数据错误 reply.
                object = JSON.parseObject(result);
            } catch (RuntimeException e) {
                object = null;
            }
            if (object == null) {
                sendError(handler, tag, "服务器数据错误");
                return;
            }
            Bundle data = new Bundle();
            // getIntValue gives 0 when return_code is missing, and the getString calls give null
            // for keys that are missing.
            data.putInt(StaticCode.RETURN_CODE, object.getIntValue(StaticCode.RETURN_CODE));
            data.putString(StaticCode.RETURN_INFO, object.getString(StaticCode.RETURN_INFO));
            data.putString(StaticCode.RETURN_DATA, object.getString(StaticCode.RETURN_DATA));
            send(handler, tag, data);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // The message text is fixed, and ex is not passed on to the handler.
            sendError(handler, tag, "网络连接失败，请稍后再试");
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
