/*
 * Runs the app's HTTP helper against a real JDK HttpServer on the JVM and checks what comes back
 * to a Handler. Before each test the server is bound and given one handler that answers by the
 * request path's tail and stores the request's Content-Type and body in the test's fields. Each
 * test calls HttpUtils with a Recorder, whose await pumps the Robolectric main looper until the
 * single reply Bundle arrives. The test then checks both that Bundle and what the server recorded.
 * The server must be running before a request is made, and one test stops it on purpose to make
 * the connection fail.
 */
package com.ly.mzk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.ly.mzk.R;
import com.ly.mzk.StaticCode;
import com.ly.mzk.host.HostTestRunner;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * HttpUtils against a local endpoint on the port and path of the server_base_url setting: each
 * reply a request can get reaches the Handler as the Bundle the app's handlers read.
 */
@RunWith(HostTestRunner.class)
public class HttpUtilsTest {
    private HttpServer server;
    /** Last request: its Content-Type and body. */
    private String contentType, requestBody;

    @Before
    public void startServer() throws Exception {
        Uri base = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_base_url));
        // Only the port of the base URL is used, and the server listens on loopback. Backlog 0
        // asks the JDK for its default queue length.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
        // The context matches by path prefix, so every request under the base path reaches this
        // one handler.
        server.createContext(base.getPath(), exchange -> {
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            requestBody = read(exchange.getRequestBody());
            // Strips the base path so the branches compare only the tail, e.g. base "/mzk/" and
            // request "/mzk/ok.do" give "ok.do".
            String path = exchange.getRequestURI().getPath().substring(base.getPath().length());
            String reply;
            if (path.equals("ok.do")) {
                reply = "{\"return_code\":1,\"return_info\":\"成功\",\"return_data\":{\"nickname\":\"小明\",\"list\":[1,2]}}";
            } else if (path.equals("refused.do")) {
                // return_code is sent as the string "0", and the refused test still expects getInt
                // to give 0.
                reply = "{\"return_code\":\"0\",\"return_info\":\"密码错误\"}";
            } else if (path.equals("upload.do")) {
                reply = "{\"return_code\":1,\"return_data\":\"img/a.jpg\"}";
            } else {
                // Any path not matched above gets a 200 reply whose body is not JSON, which the
                // bad-body test relies on.
                reply = "<html>not json</html>";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, since each Chinese
            // character takes 3 bytes.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void serverRepliesReachTheHandler() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", "13800000000");
        params.put("page", 2);
        // The tag 7 is not sent to the server; the test expects it back unchanged in the Bundle.
        Bundle ok = post("ok.do", params, 7);
        assertEquals(1, ok.getInt(StaticCode.RETURN_CODE));
        assertEquals(7, ok.getInt(StaticCode.TAG));
        assertEquals("成功", ok.getString(StaticCode.RETURN_INFO));
        // return_data arrives as a JSON string of the object, so it is parsed again to read a
        // field.
        assertEquals("小明", JSON.parseObject(ok.getString(StaticCode.RETURN_DATA)).getString("nickname"));
        assertTrue(contentType.startsWith("application/x-www-form-urlencoded"));
        // HashMap order is unspecified, so each pair is checked on its own; the Integer 2 must be
        // encoded as "page=2".
        assertTrue(requestBody, requestBody.contains("phone=13800000000") && requestBody.contains("page=2"));

        Bundle refused = post("refused.do", new HashMap<String, Object>(), 3);
        assertEquals(0, refused.getInt(StaticCode.RETURN_CODE));
        assertEquals(3, refused.getInt(StaticCode.TAG));
        assertEquals("密码错误", refused.getString(StaticCode.RETURN_INFO));
        // The refusal carries no return_data, so the key is expected to be absent.
        assertNull(refused.getString(StaticCode.RETURN_DATA));
    }

    @Test
    public void postImageUploadsTheFileAsMultipart() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("JPEGDATA".getBytes(StandardCharsets.UTF_8));
        }
        Recorder recorder = new Recorder();
        // Called directly because the post helper covers only postData.
        HttpUtils.postImage("upload.do", file.getAbsolutePath(), recorder, 5);
        Bundle reply = recorder.await();
        assertEquals(1, reply.getInt(StaticCode.RETURN_CODE));
        assertEquals(5, reply.getInt(StaticCode.TAG));
        assertEquals("img/a.jpg", reply.getString(StaticCode.RETURN_DATA));
        assertTrue(contentType.startsWith("multipart/form-data"));
        // The multipart part must be named "file" and carry the file's raw bytes.
        assertTrue(requestBody.contains("name=\"file\"") && requestBody.contains("JPEGDATA"));
    }

    @Test
    public void badBodyAndFailedConnectionGiveServerDataError() {
        // The status is 200 here, so the error code has to come from the body failing to parse.
        Bundle notJson = post("other.do", new HashMap<String, Object>(), 1);
        assertEquals(StaticCode.SERVER_DATA_ERROR, notJson.getInt(StaticCode.RETURN_CODE));
        assertNotNull(notJson.getString(StaticCode.RETURN_INFO));

        // With the server stopped the next request cannot connect, yet the tag 2 must still come
        // back with the error.
        server.stop(0);
        Bundle failed = post("ok.do", new HashMap<String, Object>(), 2);
        assertEquals(StaticCode.SERVER_DATA_ERROR, failed.getInt(StaticCode.RETURN_CODE));
        assertEquals(2, failed.getInt(StaticCode.TAG));
        assertNotNull(failed.getString(StaticCode.RETURN_INFO));
    }

    private static Bundle post(String path, Map<String, Object> params, int tag) {
        Recorder recorder = new Recorder();
        HttpUtils.postData(path, params, recorder, tag);
        return recorder.await();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns -1 at end of stream, then decodes the collected bytes as UTF-8.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A main-thread Handler that keeps the Bundle of the one message it gets. */
    private static class Recorder extends Handler {
        private Bundle data;

        Recorder() {
            // Messages that HttpUtils sends from another thread are only queued, and are delivered
            // when await idles the main looper.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // A second message for the same request fails the test.
            assertNull("one message per request", data);
            data = msg.getData();
        }

        Bundle await() {
            // Allows 10 seconds overall. Each pass runs the queued main-looper work, then sleeps
            // 20 ms so the request can progress.
            long end = System.currentTimeMillis() + 10000;
            while (data == null) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.currentTimeMillis() > end) {
                    // fail throws, which ends the loop when no reply has come in time.
                    fail("no reply within 10 s");
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            return data;
        }
    }
}
