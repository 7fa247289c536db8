/*
 * Runs a single pick-or-shoot, crop and upload flow for one image, passing state between steps
 * through static fields. takePhoto shows a popup: choice 1 has the camera write a file in the
 * photo folder via the FileProvider, and choice 2 opens the gallery picker. onActivityResult
 * compresses the result into the folder and launches a crop activity that writes back to the same
 * file name. After cropping, it uploads that file. Each step reads the currentActivity, imageName
 * and photoPath set by the previous one, so only one flow can be in progress at a time. A
 * successful upload posts SHOPIMAGEUPLOAD.
 */
package com.eltalin.bdsh.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.WindowManager;

import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.views.UpdateHeadPopupWindow;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UploadImage {

    /**
     * Set when a popup item is clicked. The results, crop launch, progress dialog and toasts all
     * use it later.
     */
    private static Activity currentActivity;

    /* 请求码 */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 裁剪

    /**
     * Computed once at class initialization; every photo path below is built under this folder.
     */
    private static String createPhotoFile = ImagePathUtils.createPhotoFile();// 图片存储目录
    /**
     * Moves forward with each step; after cropping it names the file that gets uploaded.
     */
    public static String photoPath;// 图片路径
    private static String imageName;
    // The photo folder is handed to the camera and crop apps as content: Uris of this provider.
    private static final String AUTHORITY = "com.eltalin.bdsh.postman.fileprovider";

    public static void takePhoto(View v, final Activity activity) {
        UpdateHeadPopupWindow mUpdateHead = new UpdateHeadPopupWindow(activity, v);
        mUpdateHead.setmItemsOnClick(new UpdateHeadPopupWindow.ItemsOnClick() {
            @Override
            public void itemsOnClick(int witch) {
                currentActivity = activity;
                // A new timestamp name is chosen on every click, for example "0305143012345.png".
                imageName = getNowTime() + ".png";
                photoPath = createPhotoFile + "/" + imageName;

                Intent intent;
                // 1 is the camera and 2 is the gallery. Any other value still resets the fields
                // but launches nothing.
                switch (witch) {
                    case 1:
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, AUTHORITY, new File(createPhotoFile, imageName)));
                        // Lets the camera app write into this app's provider Uri. Because the
                        // image lands in the file, the result intent's data is not read for this
                        // request.
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        activity.startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                        break;
                    case 2:
                        intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        activity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                        break;
                }
            }
        });
    }

    /**
     * An instance method working on static state, so the host activity must forward its results to
     * an UploadImage object. Anything other than RESULT_OK, such as a cancel, is ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            WindowManager wm = (WindowManager) currentActivity.getSystemService(Context.WINDOW_SERVICE);
            // 85% of the display height, for example 1920 * 0.85 = 1632.0, which becomes 1632
            // after the string-to-float-to-int round trip.
            int mHeight = (int) (Float.parseFloat(String.valueOf(wm.getDefaultDisplay().getHeight() * 0.85)));
            sysCommon.print(photoPath);
            switch (requestCode) {
                case PHOTO_REQUEST_GALLERY:
                    if (data != null) {
                        String picPath = ImagePathUtils.getImageAbsolutePath(currentActivity, data.getData());
                        // The gallery image is compressed into a new .jpg in the photo folder, and
                        // cropping then works on that copy rather than on the gallery file.
                        imageName = getNowTime() + ".jpg";
                        photoPath = createPhotoFile + "/" + imageName;
                        CompressImage.saveHeadPhoto(picPath, photoPath);
                        startPhotoZoom(FileProvider.getUriForFile(currentActivity, AUTHORITY, new File(photoPath)), mHeight);
                    }
                    break;
                case PHOTO_REQUEST_TAKEPHOTO:// 拍照得到的路径
                    // The camera file is both source and destination, so it is compressed in
                    // place.
                    CompressImage.saveHeadPhoto(photoPath, photoPath);
                    startPhotoZoom(FileProvider.getUriForFile(currentActivity, AUTHORITY, new File(photoPath)), mHeight);
                    break;
                case PHOTO_REQUEST_CUT:// 裁剪结束得到的图片据路径
                    // photoPath was pointed at the crop output by startPhotoZoom.
                    File file = new File(photoPath);
                    uploadImage(file);
                    break;
                default:
                    break;
            }
        }
    }

    public static void uploadImage(File updateFile) {
        // The dialog is hidden in both callbacks, whether the request succeeds or fails.
        sysCommon.showProgressDialog(currentActivity);
        // String.valueOf on a File gives its path string.
        MineActions.ShopImageUpload(String.valueOf(updateFile), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        UploadImageBean ui = gson.fromJson(responseInfo.result, UploadImageBean.class);
                        // Status 1 means success. SHOPIMAGEUPLOAD carries the returned image path
                        // and URL to subscribers.
                        if (1 == ui.getStatus()) {
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.SHOPIMAGEUPLOAD, ui.getInfo().getImagePath(), ui.getInfo().getImageUrl()));
                            ToastUtil.showToast(currentActivity, "上传照片成功");
                        } else {
                            ToastUtil.showToast(currentActivity, ui.getError());

                        }
                        sysCommon.hideProgressDialog();

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        sysCommon.hideProgressDialog();
                        ToastUtil.showToast(currentActivity, "上传照片失败");

                    }
                }
        );
    }


    public static void startPhotoZoom(Uri uri, int mHeight) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The handling app returns its result under PHOTO_REQUEST_CUT.
        intent.setDataAndType(uri, "image/*");
        // crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例,根据自己情况修改
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // With return-data false, the cropped image is written to EXTRA_OUTPUT instead of coming
        // back as a bitmap in the result intent.
        intent.putExtra("return-data", false);
        // 裁剪结果输出到该文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(currentActivity, AUTHORITY, new File(createPhotoFile, imageName)));
        // Read access covers the input Uri and write access covers the output Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // The crop overwrites the file named by imageName, so photoPath is reset to it for the
        // PHOTO_REQUEST_CUT step.
        photoPath = createPhotoFile + "/" + imageName;
        // PNG is requested even when imageName ends in .jpg, as it does after a gallery pick.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        currentActivity.startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    public static String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        // Month, day, hour, minute, second and milliseconds: 14:30:12.345 on 5 March gives
        // "0305143012345", and 7 ms gives "07". There is no year, and calls within the same
        // millisecond produce the same name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMddHHmmssSS");
        String time = simpleDateFormat.format(date);
        return time;
    }
}
