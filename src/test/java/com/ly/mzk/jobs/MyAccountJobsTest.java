/*
 * Drives the 我的 tab's screens against the stub server as one logged-in account. Each test opens a
 * row of the my page, acts on the screen that follows through its views, dialogs and started
 * activities, and then checks the store's Account record. Some tests then reopen the screen to
 * check what it shows. Photo picks write a temporary file whose bytes are its name followed by a
 * fixed image. The picker's result is sent back by hand, and the uploaded bytes are later
 * downloaded from the stored URL and compared. me is filled on the first screen opened and read
 * throughout the test.
 */
package com.ly.mzk.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ly.mzk.R;
import com.ly.mzk.StaticCode;
import com.ly.mzk.activity.MainActivity;
import com.ly.mzk.fragment.dialog.DialogSelectAgeFragment;
import com.ly.mzk.fragment.dialog.DialogSelectHeightFragment;
import com.ly.mzk.fragment.dialog.DialogSelectWeightFragment;
import com.ly.mzk.fragment.dialog.DialogSexFragment;
import com.ly.mzk.host.ServerTest;
import com.ly.mzk.utils.MD5Util;
import com.ly.mzk.utils.SPUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer.Refusal;
import stubserver.Store.Account;

/** The my-account jobs from the app's start: MainActivity, then the 我的 tab, logged in. */
public class MyAccountJobsTest extends ServerTest {
    private static final String PHONE = "13912345678";
    /**
     * Fixed image bytes. pickPhoto puts a file name in front of them so that each upload's content
     * differs.
     */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /**
     * Files made here are deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The store's account record for the logged-in phone. Tests read its fields after server calls
     * to see what the app saved.
     */
    private Account me;

    /** Logs in, then opens the my-page row with that id. */
    private Activity openFromMyPage(int row) throws Exception {
        // Logs in only once per test. Later calls reuse the account and the login already made.
        if (me == null) me = server.store().byId(logIn(PHONE).getString("account_id"));
        // Tab 3 is the my page.
        MainActivity main = startOnTab(3);
        click(main, row);
        return follow(main);
    }

    /** Picks a photo through the screen's dialog and AlbumActivity, and waits for its upload. */
    private byte[] pickPhoto(Activity screen, int view, int albumItem, String name) throws Exception {
        File file = folder.newFile(name);
        // ISO-8859-1 maps each byte from 0 to 255 to one char and back. The result is therefore
        // the name's bytes followed by PNG unchanged, with no re-encoding.
        byte[] bytes = (name + new String(PNG, "ISO-8859-1")).getBytes("ISO-8859-1");
        Files.write(file.toPath(), bytes);
        // Clears earlier toasts, because every photo pick waits for the same 上传成功 text.
        ShadowToast.reset();
        click(screen, view);
        // Item 1 leads to the album and item 0 to the camera. Either way, the started activity is
        // answered below with SELECT_PHOTO_SUCCESS and the file's path.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(albumItem);
        Intent album = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(album, StaticCode.SELECT_PHOTO_SUCCESS,
                new Intent().putExtra("filepath", file.getAbsolutePath()));
        waitForToast("上传成功");
        return bytes;
    }

    /** Answers the result of a screen started for a result to the screen that started it. */
    private static void answer(Activity from, Activity started) {
        // Robolectric finds the request code by the started intent, so the same intent object has
        // to be passed back.
        shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
        // Idles the looper so the result handler and any UI updates it posts run before the caller
        // goes on.
        ShadowLooper.idleMainLooper();
    }

    /** Sets a dialog fragment's number picker (or the checked row) and presses 确定. */
    private static void pick(Activity screen, String tag, int value) {
        AlertDialog dialog = (AlertDialog) ((DialogFragment) ((AppCompatActivity) screen)
                .getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        // Number dialogs (age, height, weight) hold a NumberPicker. The sex dialog has none and is
        // a checked list instead.
        NumberPicker picker = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        if (picker != null) picker.setValue(value);
        else dialog.getListView().setItemChecked(value, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, pre-order: the first match found wins, and the result is null if no view of
        // the type exists.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The row at that position of a list, laid out. */
    private static View row(View root, int position) {
        RecyclerView list = find(root, RecyclerView.class);
        // Waits until the adapter holds the position, so the holder lookup below has something to
        // bind.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Measures and lays out at a fixed 1080×1920, so rows are bound without a real window
        // laying them out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void editMyProfileThenSeeItOnReopening() throws Exception {
        Activity data = openFromMyPage(R.id.rl_user_my_information);
        // The nickname field shows the stored name once the profile has loaded, and only then is
        // it safe to type over.
        waitFor(() -> me.nickname.equals(text(data, R.id.edit_name)));
        type(data, R.id.edit_name, "小明");
        click(data, R.id.rl_user_data_sex);
        pick(data, DialogSexFragment.TAG, 1);
        click(data, R.id.rl_user_data_age);
        pick(data, DialogSelectAgeFragment.TAG, 25);
        click(data, R.id.rl_user_data_height);
        pick(data, DialogSelectHeightFragment.TAG, 175);
        click(data, R.id.rl_user_data_weight);
        pick(data, DialogSelectWeightFragment.TAG, 60);
        type(data, R.id.tv_profession, "教师");
        type(data, R.id.edit_interest, "读书");
        click(data, R.id.rl_user_data_profile);
        Activity profile = follow(data);
        type(profile, R.id.et_profile, "爱好广泛");
        click(profile, R.id.title_bar_right_icon);
        // The profile screen's text reaches the data screen only through this result.
        answer(data, profile);

        click(data, R.id.img_select_address);
        Activity address = follow(data);
        View place = row(address.getWindow().getDecorView(), 0);
        String title = text(place, R.id.title);
        place.performClick();
        // Tapping a place row closes the address screen and copies the row's title into the
        // address field.
        assertTrue(address.isFinishing());
        assertEquals(title, text(data, R.id.tv_address));

        byte[] avatar = pickPhoto(data, R.id.img_user_data_icon, 1, "avatar.png");
        byte[] photo = pickPhoto(data, R.id.img_user_data_icon1, 1, "photo.png");
        click(data, R.id.icon_true);
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.user_save_ok));
        assertTrue(data.isFinishing());
        // Sex reads "2" because row 1 was picked. The description comes from the profile screen.
        assertEquals("小明/2/25/175/60/教师/读书/爱好广泛", String.join("/", me.nickname, me.sex, me.age,
                me.height, me.weight, me.profession, me.hobby, me.describtion));
        // Fetches both stored URLs from the server and compares them with the bytes written. The
        // avatar goes to iconUrl and the first extra photo to pics[0].
        try (InputStream in = new URL(me.iconUrl).openStream(); InputStream in1 = new URL(me.pics[0]).openStream()) {
            assertArrayEquals(avatar, readAll(in));
            assertArrayEquals(photo, readAll(in1));
        }

        // Reopening reads everything back from the server, so the values shown prove they were
        // stored.
        Activity again = openFromMyPage(R.id.rl_user_my_information);
        waitFor(() -> "小明".equals(text(again, R.id.edit_name)));
        assertEquals("女/25/175/60/教师/读书", String.join("/", text(again, R.id.tv_sex), text(again, R.id.tv_age),
                text(again, R.id.tv_height), text(again, R.id.edit_weight), text(again, R.id.tv_profession),
                text(again, R.id.edit_interest)));
        click(again, R.id.rl_user_data_profile);
        assertEquals("爱好广泛", text(follow(again), R.id.et_profile));
    }

    @Test
    public void profileSaveRefusesAnEmptyNickname() throws Exception {
        Activity data = openFromMyPage(R.id.rl_user_my_information);
        String nickname = me.nickname;
        waitFor(() -> nickname.equals(text(data, R.id.edit_name)));
        type(data, R.id.edit_name, "");
        click(data, R.id.icon_true);
        waitForToast("请设置昵称");
        // The refused save leaves the stored nickname as it was.
        assertEquals(nickname, me.nickname);
    }

    /** A pull on the profile (its frame's refresh handler, as the frame calls it) reloads it. */
    @Test
    public void pullingTheProfileReloadsIt() throws Exception {
        Activity data = openFromMyPage(R.id.rl_user_my_information);
        waitFor(() -> me.nickname.equals(text(data, R.id.edit_name)));
        // Changes the account on the server alone, so only a reload can bring the new name and sex
        // 2 to the screen.
        call("phone_login/saveAccount.do", "base", "{\"account_id\":\"" + me.id + "\",\"nickname\":\"小红\",\"sex\":2}", "pics", "");
        PtrFrameLayout frame = (PtrFrameLayout) data.findViewById(R.id.rotate_header_grid_view_frame);
        // The frame's handler is a private field, reached by reflection. The field's name must
        // match the library's.
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(frame)).onRefreshBegin(frame);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        waitFor(() -> "小红".equals(text(data, R.id.edit_name)) && "女".equals(text(data, R.id.tv_sex)));
    }

    @Test
    public void aCameraPictureForAnExtraPhotoGoesToThatPhoto() throws Exception {
        Activity data = openFromMyPage(R.id.rl_user_my_information);
        waitFor(() -> me.nickname.equals(text(data, R.id.edit_name)));
        byte[] avatar = pickPhoto(data, R.id.img_user_data_icon, 1, "avatar.png");
        // Item 0 is the camera. The photo must still land in pics[0], not in the avatar.
        byte[] photo = pickPhoto(data, R.id.img_user_data_icon1, 0, "photo.png");
        click(data, R.id.icon_true);
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.user_save_ok));
        try (InputStream in = new URL(me.iconUrl).openStream(); InputStream in1 = new URL(me.pics[0]).openStream()) {
            assertArrayEquals(avatar, readAll(in));
            assertArrayEquals(photo, readAll(in1));
        }
    }

    @Test
    public void realNameCheckRefusesEmptyFieldsThenRecordsIt() throws Exception {
        Activity auth = openFromMyPage(R.id.rl_user_authentication);
        // Checks run in order: name, then the front photo, then the back photo. Each save stops at
        // the first field missing.
        click(auth, R.id.btn_save_auth);
        waitForToast("请输入真实姓名");
        type(auth, R.id.tv_user_authentication_name, "张三");
        type(auth, R.id.tv_user_authentication_id_card, "321002199001011234");
        click(auth, R.id.btn_save_auth);
        waitForToast("请选择身份证照片正面");
        pickPhoto(auth, R.id.user_auth_front, 0, "front.png");
        click(auth, R.id.btn_save_auth);
        waitForToast("请选择身份证照片反面");
        // A refused submission leaves the account unverified.
        assertEquals("0", me.isRealnameAuth);

        pickPhoto(auth, R.id.user_auth_2, 0, "back.png");
        click(auth, R.id.btn_save_auth);
        waitForToast("提交成功");
        assertEquals("1", me.isRealnameAuth);
        assertEquals("张三 321002199001011234", me.realName + " " + me.idCode);
        // A fresh login reply reports the account as verified.
        assertEquals("1", call("phone_login/doLogin.do", "phone", PHONE, "pwd", MD5Util.MD5("abc123"))
                .getJSONObject("return_data").getString("is_auth"));
    }

    @Test
    public void memberGradesListTheServersGrades() throws Exception {
        Activity member = openFromMyPage(R.id.rl_user_member);
        ListView grades = (ListView) member.findViewById(R.id.lv_grade_list);
        // The server lists five grades.
        waitFor(() -> grades.getAdapter() != null && grades.getAdapter().getCount() == 5);
        // With no convertView, getView builds a fresh row for position 2, the third grade.
        View third = grades.getAdapter().getView(2, null, grades);
        assertEquals("10次／天 10次／天 20人 68元", String.join(" ", text(third, R.id.tv_grade_number_chat),
                text(third, R.id.tv_grade_number_qa), text(third, R.id.tv_grade_number_order),
                text(third, R.id.tv_grade_price)));
        assertEquals(R.drawable.icon_level3,
                shadowOf(((ImageView) third.findViewById(R.id.iv_grade_icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void followAFanBackThenUnfollowFromMyFollows() throws Exception {
        // The fan signs up before the login, so the session the app uses belongs to me.
        Account fan = server.store().byId(signUp("13900000002", "abc123").getString("account_id"));
        me = server.store().byId(logIn(PHONE).getString("account_id"));
        // The fan follows me, the follower's id going first.
        call("phone_follow/doSetFollow.do", "follow_account_id", String.valueOf(fan.id),
                "take_account_id", String.valueOf(me.id));
        Activity fans = openFromMyPage(R.id.ll_user_fans);
        View row = row(fans.getWindow().getDecorView(), 0);
        assertEquals(fan.nickname, text(row, R.id.name));
        assertEquals(R.drawable.icon_level1,
                shadowOf(((ImageView) row.findViewById(R.id.level)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, row.findViewById(R.id.idw).getVisibility());
        // Following back creates the second direction. Both records are then checked.
        row.findViewById(R.id.tv_focus).performClick();
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.focus_success));
        assertNotNull(server.store().follows.find(me.id, fan.id));
        assertNotNull(server.store().follows.find(fan.id, me.id));

        JSONObject record = call("phone_login/doLogin.do", "phone", PHONE, "pwd", MD5Util.MD5("abc123")).getJSONObject("return_data");
        // Stores a fresh login reply as the cached user record, so the my page shows the new
        // counts of one follow and one fan.
        SPUtils.put(RuntimeEnvironment.getApplication(), "sp_user_data", record.toJSONString());
        MainActivity main = startOnTab(3);
        assertEquals("1 1", text(main, R.id.tv_user_focus) + " " + text(main, R.id.tv_user_fans));
        click(main, R.id.ll_user_focus);
        Activity focus = follow(main);
        View followed = row(focus.getWindow().getDecorView(), 0);
        assertEquals(fan.nickname, text(followed, R.id.name));
        assertEquals(R.drawable.icon_level1,
                shadowOf(((ImageView) followed.findViewById(R.id.level)).getDrawable()).getCreatedFromResId());
        ShadowToast.reset();
        // On the follow list, the same button unfollows. Only me→fan goes, and the fan's follow of
        // me stays.
        followed.findViewById(R.id.tv_focus).performClick();
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.focus_success));
        assertNull(server.store().follows.find(me.id, fan.id));
        assertNotNull(server.store().follows.find(fan.id, me.id));
    }

    /** On the rent-offer screen: adds a sub-skill of a catalogue category at a price. */
    private void addSkill(Activity lease, int category, String skill, String price, boolean perDay) throws Exception {
        click(lease, R.id.tv_lease_skill);
        Activity add = follow(lease);
        ListView categories = (ListView) add.findViewById(R.id.skill_list);
        waitFor(() -> categories.getAdapter() != null);
        // Passes the category index as both position and id.
        categories.performItemClick(null, category, category);
        ShadowLooper.idleMainLooper();
        View grid = add.findViewById(R.id.skill_content);
        // No bound: row() waits for each next cell, so a skill name that never appears ends in
        // row()'s wait and not here.
        for (int i = 0; ; i++) {
            View cell = row(grid, i).findViewById(R.id.tv_submenu);
            if (skill.equals(((TextView) cell).getText().toString())) {
                cell.performClick();
                break;
            }
        }
        type(add, R.id.et_skill_price, price);
        // Checking the day box makes the price per day. It shows as 元/天 and is stored as unit 2.
        if (perDay) click(add, R.id.cb_user_lease_skill_day);
        click(add, R.id.icon_true);
        // The new skill reaches the offer screen only through this result.
        answer(lease, add);
    }

    @Test
    public void putMyRentOfferUpThenTakeItDown() throws Exception {
        Activity lease = openFromMyPage(R.id.rl_user_lease);
        ViewGroup times = (ViewGroup) lease.findViewById(R.id.ly_time);
        // The offer screen shows four time slots once they have loaded.
        waitFor(() -> times.getChildCount() == 4);
        times.getChildAt(0).performClick();
        // Slots 0 and 2 are stored as times "1,3", each index plus one.
        times.getChildAt(2).performClick();
        addSkill(lease, 0, "代排队", "30", false);
        addSkill(lease, 2, "英语口语", "200", true);
        addSkill(lease, 3, "桌游", "50", false);
        View first = row(lease.findViewById(R.id.recycle_view), 0);
        assertEquals("30元/小时", text(first, R.id.tv_user_lease_price));
        // Deletes the first skill, 代排队, which leaves 英语口语 and 桌游.
        first.findViewById(R.id.btn_del_skill).performClick();
        click(lease, R.id.btn_up);
        waitForToast("上架成功");
        // Putting the offer up stores state 2, the slots and the skills in the order they were
        // added.
        assertEquals("2 1,3 英语口语,桌游", me.rentState + " " + me.times + " "
                + me.skills.getJSONObject(0).getString("skill_name") + "," + me.skills.getJSONObject(1).getString("skill_name"));
        assertEquals("2 200", me.skills.getJSONObject(0).getString("unit") + " " + me.skills.getJSONObject(0).getString("price"));

        Activity again = openFromMyPage(R.id.rl_user_lease);
        ViewGroup shown = (ViewGroup) again.findViewById(R.id.ly_time);
        waitFor(() -> shown.getChildCount() == 4);
        // The reopened screen shows the stored slots as activated.
        assertTrue(shown.getChildAt(0).isActivated() && !shown.getChildAt(1).isActivated());
        assertEquals("200元/天", text(row(again.findViewById(R.id.recycle_view), 0), R.id.tv_user_lease_price));
        click(again, R.id.btn_down);
        waitForToast("下架成功");
        // Taking the offer down sets state 1 but keeps the times and both skills.
        assertEquals("1 1,3 2", me.rentState + " " + me.times + " " + me.skills.size());
    }

    @Test
    public void aRefusedRentOfferSaveShowsWhyAndChangesNothing() throws Exception {
        Activity lease = openFromMyPage(R.id.rl_user_lease);
        ViewGroup times = (ViewGroup) lease.findViewById(R.id.ly_time);
        waitFor(() -> times.getChildCount() == 4);
        times.getChildAt(1).performClick();
        click(lease, R.id.btn_up);
        waitForToast("请先添加技能");
        // A fresh account's state is "1" with empty times, and the refused save changes neither.
        assertEquals("1", me.rentState);
        assertEquals("", me.times);
    }

    /** The skill catalogue refused, then empty, then the time slots refused: each screen shows why and stays up. */
    @Test
    public void theRentOfferScreensBearARefusedOrEmptyCatalogue() throws Exception {
        Activity lease = openFromMyPage(R.id.rl_user_lease);
        ViewGroup times = (ViewGroup) lease.findViewById(R.id.ly_time);
        waitFor(() -> times.getChildCount() == 4);
        server.route("phone_rent/querySkill.do", request -> {
            throw new Refusal("技能加载失败");
        });
        click(lease, R.id.tv_lease_skill);
        // The skill screen still opens, and it shows the refusal's message.
        follow(lease);
        waitForToast("技能加载失败");

        // An empty array gives a category list with no rows.
        server.route("phone_rent/querySkill.do", request -> new JSONArray());
        click(lease, R.id.tv_lease_skill);
        ListView categories = (ListView) follow(lease).findViewById(R.id.skill_list);
        waitFor(() -> categories.getAdapter() != null);
        assertEquals(0, categories.getAdapter().getCount());

        server.route("phone_rent/querySkillTime.do", request -> {
            throw new Refusal("时段加载失败");
        });
        // Reopening the offer screen loads its time slots again, which now fails with the routed
        // message.
        openFromMyPage(R.id.rl_user_lease);
        waitForToast("时段加载失败");
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream. It returns 0 only for an empty buffer, which
        // this 4096-byte buffer never is.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
