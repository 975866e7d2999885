package com.ly.mzk.host;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.ly.mzk.CommonActivity;
import com.ly.mzk.CommonFragmentInfo;
import com.ly.mzk.R;
import com.ly.mzk.activity.MainActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ly.mzk.utils.MD5Util;
import com.ly.mzk.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the jobs' tests: the server stand-in runs on the port of the app's server_base_url
 * setting for each test, and the app talks to it through its own HttpUtils.
 */
@RunWith(HostTestRunner.class)
public abstract class ServerTest {
    protected StubServer server;
    private String baseUrl;

    @Before
    public void startServer() throws Exception {
        Uri base = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_base_url));
        server = new StubServer(base.getPort()).start();
        baseUrl = base.toString();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Posts a form to the server stand-in, as the app does, and answers the reply. */
    protected JSONObject call(String path, String... namesAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(namesAndValues[i]).append('=').append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return JSON.parseObject(in.useDelimiter("\\A").next());
        }
    }

    /** Registers an account through the server's endpoints and answers its login record. */
    protected JSONObject signUp(String phone, String password) throws Exception {
        call("phone_login/sendVerfCode.do", "phone", phone);
        call("phone_login/doRegist.do", "phone", phone, "pwd", MD5Util.MD5(password),
                "verf_code", server.store().codeFor(phone));
        return call("phone_login/doLogin.do", "phone", phone, "pwd", MD5Util.MD5(password))
                .getJSONObject("return_data");
    }

    /** Registers an account and logs the app in as it, as the login page does. */
    protected JSONObject logIn(String phone) throws Exception {
        JSONObject record = signUp(phone, "abc123");
        SPUtils.put(RuntimeEnvironment.getApplication(), "sp_user_data", record.toJSONString());
        return record;
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for a toast with that text. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens a CommonActivity page as UIHelper does. */
    protected static ActivityController<CommonActivity> openPage(CommonFragmentInfo page, Intent extras) {
        Intent intent = extras == null ? new Intent() : extras;
        intent.setClass(RuntimeEnvironment.getApplication(), CommonActivity.class);
        intent.putExtra("bundle_key_fragment", page.getmKey());
        return Robolectric.buildActivity(CommonActivity.class, intent).setup();
    }

    /** Starts, as the device would, the activity that the given one last asked for. */
    protected static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) fail("no activity was started");
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The app from its start, on the tab at that index (0 home, 1 grab, 2 publish, 3 my page). */
    protected static MainActivity startOnTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        ShadowLooper.idleMainLooper();
        return main;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
