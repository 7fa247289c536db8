/*
 * Tests two helpers. SysDBUtils stores message details per user and type, and the last refresh
 * time per user. UploadImage shows a photo-source popup, starts camera, album and crop activities
 * for a result, and uploads a file. LoginActivity serves only as the host activity and supplies a
 * view to anchor the popup. The upload tests call pick first, which hands the activity to
 * takePhoto, because uploadImage takes none. The upload result arrives as a CommonEvent, which
 * onEvent catches while the test is registered on the default EventBus.
 */
package com.eltalin.bdsh.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

    @Before
    public void setUp() throws Exception {
        AppHarness.server();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    public void onEvent(CommonEvent e) {
        // Keeps the latest event; the upload test waits for it to become non-null.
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
        // Each time is followed by a space, so two rows give "9 5 " and none give "".
        for (MessageDetailBean d : list) s.append(d.time).append(' ');
        return s.toString();
    }

    /** Clicks item 1 (camera) or 2 (album) of the popup takePhoto shows. */
    private IntentForResult pick(int item) {
        // The login button only anchors the popup.
        UploadImage.takePhoto(activity.findViewById(R.id.btn_login), activity);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(item == 1 ? R.id.btn_take_photo : R.id.btn_pick_photo).performClick();
        assertFalse(popup.isShowing());
        // The clicked item dismisses the popup and starts an activity for a result, which is
        // returned together with its request code.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void storesMessageDetailsNewestFirst() {
        SysDBUtils db = SysDBUtils.getInstance();
        // Only rows for user "u" and type 1 come back, newest time first: 9, then 5.
        db.saveOrUpdateMessageDetailList(Arrays.asList(detail("u", 1, 5), detail("u", 1, 9), detail("u", 2, 7), detail("v", 1, 8)));
        assertEquals("9 5 ", times(db.getMessageDetailList("u", 1)));
    }

    @Test
    public void messageStoreRules() {
        SysDBUtils db = SysDBUtils.getInstance();
        db.saveOrUpdateMessageDetailList(Arrays.asList(detail("u", 1, 5), detail("v", 1, 8)));
        // Each save replaces every stored row, so only u's time 3 remains and v's row is gone.
        // Saving an empty list changes nothing, and an empty username yields null rather than an
        // empty list.
        db.saveOrUpdateMessageDetailList(Arrays.asList(detail("u", 1, 3)));
        db.saveOrUpdateMessageDetailList(new ArrayList<>());
        assertEquals("3 ", times(db.getMessageDetailList("u", 1)));
        assertEquals("", times(db.getMessageDetailList("v", 1)));
        assertNull(db.getMessageDetailList("", 1));
        db.cleartUpdateMessageDetailList();
        assertEquals("", times(db.getMessageDetailList("u", 1)));

        // An unknown user reads "0". Times are kept per user, and a later set overwrites an
        // earlier one.
        assertEquals("0", db.getUserLastRefreshMessageTime("u"));
        db.setUserLastRefreshMessageTime("u", "100");
        db.setUserLastRefreshMessageTime("v", "300");
        db.setUserLastRefreshMessageTime("u", "200");
        assertEquals("200", db.getUserLastRefreshMessageTime("u"));
    }

    @Test
    public void popupStartsCameraOrAlbumAndCropGetsItsExtras() {
        IntentForResult camera = pick(1);
        // photoPath names the file the camera writes to through the FileProvider URI checked
        // below.
        File photo = new File(UploadImage.photoPath);
        assertEquals(1, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        String provider = "content://com.eltalin.bdsh.postman.fileprovider/photo/";
        Uri out = Uri.parse(provider + photo.getName());
        assertEquals(out, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertTrue((camera.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The file name is 12 or 13 digits followed by .png, under o2obdsh/photo.
        assertTrue(photo.getPath(), photo.getPath().matches(".*/o2obdsh/photo/\\d{12,13}\\.png"));

        IntentForResult album = pick(2);
        assertEquals(2, album.requestCode);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.intent.getData());
        assertEquals("image/*", album.intent.getType());

        // Crop uses request code 3, reads the given URI, keeps a 1:1 aspect, and writes its result
        // to the current photoPath file instead of returning it as data.
        UploadImage.startPhotoZoom(out, 1632);
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        Bundle x = crop.intent.getExtras();
        assertEquals(3, crop.requestCode);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(out, crop.intent.getData());
        assertEquals("true", x.getString("crop"));
        assertEquals(1, x.getInt("aspectX"));
        assertEquals(1, x.getInt("aspectY"));
        assertFalse(x.getBoolean("return-data", true));
        assertEquals(Uri.parse(provider + new File(UploadImage.photoPath).getName()), x.getParcelable(MediaStore.EXTRA_OUTPUT));
        // Masking with 3 keeps only the two grant bits, read (1) and write (2).
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION, crop.intent.getFlags() & 3);
        assertEquals("PNG", x.getString("outputFormat"));
        assertTrue(x.getBoolean("noFaceDetection"));
    }

    @Test
    public void uploadSendsTheFileAndPostsWhatTheServerReturned() throws Exception {
        pick(2);
        File file = new File(activity.getCacheDir(), "shop.png");
        // Six arbitrary bytes; the end of the test reads them back from the uploaded URL.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1};
        Files.write(file.toPath(), bytes);
        EventBus.getDefault().register(this);
        UploadImage.uploadImage(file);
        // The progress dialog shows at once and hides after the reply.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppHarness.waitFor(() -> event != null);
        EventBus.getDefault().unregister(this);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上传照片成功", ShadowToast.getTextOfLatestToast());
        assertEquals(86, event.getKey());
        // The event carries the stored path and a URL ending in it; fetching that URL returns the
        // bytes that were written.
        assertTrue(event.imageUrl, event.imageUrl.endsWith(event.imagePath) && event.imagePath.endsWith(".png"));
        assertArrayEquals(bytes, new URL(event.imageUrl).openStream().readAllBytes());
    }

    @Test
    public void failedUploadToastsAndHidesTheDialog() throws Exception {
        pick(1);
        // A file that does not exist makes the upload fail asynchronously, which shows as a
        // failure toast and a hidden dialog.
        UploadImage.uploadImage(new File(activity.getCacheDir(), "missing.png"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppHarness.waitFor(() -> "上传照片失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
