package com.eltalin.bdsh.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.eltalin.bdsh.AppHarness;
import com.eltalin.bdsh.bean.MessageDetailBean;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.start.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MessageStoreAndUploadTest {
    private Activity activity;
    private CommonEvent event;

    /** Stands in for the platform's media scanner, which Android asks about a camera's file output. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Bundle call(String m, String path, Bundle in) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        AppHarness.server();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    public void onEvent(CommonEvent e) {
        event = e;
    }

    private static MessageDetailBean detail(String user, int type, long time) {
        MessageDetailBean d = new MessageDetailBean();
        d.username = user;
        d.messageType = type;
        d.time = time;
        return d;
    }

    private static String times(List<MessageDetailBean> list) {
        StringBuilder s = new StringBuilder();
        for (MessageDetailBean d : list) s.append(d.time).append(' ');
        return s.toString();
    }

    /** Clicks item 1 (camera) or 2 (album) of the popup takePhoto shows. */
    private IntentForResult pick(int item) {
        UploadImage.takePhoto(activity.findViewById(R.id.btn_login), activity);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(item == 1 ? R.id.btn_take_photo : R.id.btn_pick_photo).performClick();
        assertFalse(popup.isShowing());
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void storesMessageDetailsNewestFirst() {
        SysDBUtils db = SysDBUtils.getInstance();
        db.saveOrUpdateMessageDetailList(Arrays.asList(detail("u", 1, 5), detail("u", 1, 9), detail("u", 2, 7), detail("v", 1, 8)));
        assertEquals("9 5 ", times(db.getMessageDetailList("u", 1)));
    }

    @Test
    public void messageStoreRules() {
        SysDBUtils db = SysDBUtils.getInstance();
        db.saveOrUpdateMessageDetailList(Arrays.asList(detail("u", 1, 5), detail("v", 1, 8)));
        db.saveOrUpdateMessageDetailList(Arrays.asList(detail("u", 1, 3)));
        db.saveOrUpdateMessageDetailList(new ArrayList<>());
        assertEquals("3 ", times(db.getMessageDetailList("u", 1)));
        assertEquals("", times(db.getMessageDetailList("v", 1)));
        assertNull(db.getMessageDetailList("", 1));
        db.cleartUpdateMessageDetailList();
        assertEquals("", times(db.getMessageDetailList("u", 1)));

        assertEquals("0", db.getUserLastRefreshMessageTime("u"));
        db.setUserLastRefreshMessageTime("u", "100");
        db.setUserLastRefreshMessageTime("v", "300");
        db.setUserLastRefreshMessageTime("u", "200");
        assertEquals("200", db.getUserLastRefreshMessageTime("u"));
    }

    @Test
    public void popupStartsCameraOrAlbumAndCropGetsItsExtras() {
        IntentForResult camera = pick(1);
        File photo = new File(UploadImage.photoPath);
        assertEquals(1, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(Uri.fromFile(photo), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertTrue(photo.getPath(), photo.getPath().matches(".*/o2obdsh/photo/\\d{12,13}\\.png"));

        IntentForResult album = pick(2);
        assertEquals(2, album.requestCode);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.intent.getData());
        assertEquals("image/*", album.intent.getType());

        Uri src = Uri.fromFile(new File("/sdcard/x.jpg"));
        UploadImage.startPhotoZoom(src, 1632);
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        Bundle x = crop.intent.getExtras();
        assertEquals(3, crop.requestCode);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(src, crop.intent.getData());
        assertEquals("true", x.getString("crop"));
        assertEquals(1, x.getInt("aspectX"));
        assertEquals(1, x.getInt("aspectY"));
        assertFalse(x.getBoolean("return-data", true));
        assertEquals(Uri.fromFile(new File(UploadImage.photoPath)), x.getParcelable(MediaStore.EXTRA_OUTPUT));
        assertEquals("PNG", x.getString("outputFormat"));
        assertTrue(x.getBoolean("noFaceDetection"));
    }

    @Test
    public void uploadSendsTheFileAndPostsWhatTheServerReturned() throws Exception {
        pick(2);
        File file = new File(activity.getCacheDir(), "shop.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1};
        Files.write(file.toPath(), bytes);
        EventBus.getDefault().register(this);
        UploadImage.uploadImage(file);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppHarness.waitFor(() -> event != null);
        EventBus.getDefault().unregister(this);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上传照片成功", ShadowToast.getTextOfLatestToast());
        assertEquals(86, event.getKey());
        assertTrue(event.b, event.b.endsWith(event.a) && event.a.endsWith(".png"));
        assertArrayEquals(bytes, new URL(event.b).openStream().readAllBytes());
    }

    @Test
    public void failedUploadToastsAndHidesTheDialog() throws Exception {
        pick(1);
        UploadImage.uploadImage(new File(activity.getCacheDir(), "missing.png"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppHarness.waitFor(() -> "上传照片失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
