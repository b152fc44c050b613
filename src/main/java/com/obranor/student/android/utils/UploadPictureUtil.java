/*
 * Lets the user pick a gallery image or take a photo, crops it to a square with UCrop, and uploads
 * the result to Alibaba OSS under a key equal to the file's MD5, deleting the previously uploaded
 * object and passing the new key to the account presenter. A second path skips cropping: it
 * compresses the chosen image, previews it, and uploads up to three certification images,
 * announcing each outcome on EventBus. Both paths share the same instance state: takePhotoJump
 * stores mPhotoPath, and the result handlers read it when the camera returns with request code 2.
 * uploadFile is replaced by each crop or compression and then read by the uploads.
 */
package com.obranor.student.android.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nanchen.compresshelper.CompressHelper;
import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.moudle.account.certification.event.NotiCertificationEvent;
import com.obranor.student.android.moudle.account.information.presenter.IAccountPresenter;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class UploadPictureUtil {


    private SimpleDraweeView userPortraitImageView;
    /**
     * Written by takePhotoJump and read when the camera result arrives, so the same instance must
     * receive both calls.
     */
    private String mPhotoPath;
    private File actualImageFile;
    private File uploadFile;
    private OSS oss;
    /**
     * Key of the most recent single upload; it is set synchronously in uploadImg before the
     * asynchronous put finishes.
     */
    private String md5Path;
    private IAccountPresenter iAccountPresenter;
    /**
     * Key of the object already stored on OSS; it is deleted once a different key uploads
     * successfully, then replaced.
     */
    private String lastMd5Path;
    private BaseActivity activity;
    private boolean isUpload;
    /**
     * Per-slot keys for the certification images: the MD5 key after a successful upload, or ""
     * after a failed one.
     */
    private String idCardBehMd5Path;
    private String businessMd5Path;
    private String idCardPreMd5Path;
    /**
     * Set only by uploadMulImg; the constructor leaves it false.
     */
    private boolean isSchool;

    public UploadPictureUtil(String md5Path, String mPhotoPath, String lastMd5Path, File uploadFile, BaseActivity activity, SimpleDraweeView userPortraitImageView, OSS oss, IAccountPresenter iAccountPresenter, boolean isUpload) {

        this.md5Path = md5Path;
        this.mPhotoPath = mPhotoPath;
        this.lastMd5Path = lastMd5Path;
        this.uploadFile = uploadFile;
        this.activity = activity;
        this.userPortraitImageView = userPortraitImageView;
        this.oss = oss;
        this.iAccountPresenter = iAccountPresenter;
        this.isUpload = isUpload;


    }



    /**
     * 处理选择图片的返回
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param imageReturnData     返回数据
     */
    public String onPickImageResult(int requestCode, int resultCode, Intent imageReturnData) {
        // Request code 1 is the gallery, 2 is the camera launched by takePhotoJump, and
        // UCrop.REQUEST_CROP is the crop screen returning; the first two lead into cropping, the
        // third into uploading.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Uri uri = imageReturnData.getData();
                ContentResolver cr = activity.getContentResolver();

                try {
                    if (uri == null) {
                        ToastUtil.shortShow(activity.getResources().getString(R.string.picture_error));
                    } else {
                        // The decoded bitmap is discarded; the call serves to raise IOException
                        // for an unreadable Uri, which lands in the catch below.
                        MediaStore.Images.Media.getBitmap(cr, uri);
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // Looks up the file-system path only to read the file extension.
                        Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(column_index);
                        // A null path becomes an empty name; lastIndexOf then returns -1,
                        // substring(0) gives "", and the image goes on to cropping.
                        File file = new File(path != null ? path : "");
                        String fileName = file.getName();
                        // The text after the last dot, compared case-sensitively: "a.b.gif" gives
                        // "gif" and is refused, while "X.GIF" gives "GIF" and is cropped.
                        String house = fileName.substring(fileName.lastIndexOf(".") + 1);
                        if (!house.equals("gif")) {
                            startCropActivity(uri);
                        } else {
                            ToastUtil.shortShow(activity.getResources().getString(R.string.not_pic));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (requestCode == 2) {
                // Needs mPhotoPath from an earlier takePhotoJump on this instance; the camera has
                // written the photo to that file.
                File file = new File(mPhotoPath);
                Uri uri = Uri.fromFile(file);
                if (uri != null)
                    startCropActivity(uri);
            }

            if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(imageReturnData);
            }
        }
        // Checked outside the RESULT_OK block because a failed crop returns UCrop.RESULT_ERROR
        // rather than RESULT_OK.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(imageReturnData);
        }
        // After a crop result this is already the new key, even though the upload may still be
        // running; for any other result it is the previous value.
        return md5Path;
    }

    /**
     * Multi-image variant with no crop step: returns the compressed file, or null when the user
     * cancelled, no Uri came back, the request code is not 1 or 2, or compression failed.
     */
    public File onPickMulImageResult(int requestCode, int resultCode, Intent imageReturnData) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Uri uri = imageReturnData.getData();
                if (uri == null) {
                    ToastUtil.shortShow(activity.getResources().getString(R.string.picture_error));
                } else {
                    return compressImage(uri);
                }

            }
            if (requestCode == 2) {
                File file = new File(mPhotoPath);
                Uri uri = Uri.fromFile(file);
                if (uri != null)
                    return compressImage(uri);
            }
        }
        return null;
    }

    private File compressImage(Uri uri) {
        try {
            // FileUtil turns the Uri into a File that can be handed to the compressor.
            actualImageFile = FileUtil.from(activity, uri);
            if(actualImageFile!=null) {
                // The compressed copy replaces uploadFile and is both previewed and returned.
                uploadFile = CompressHelper.getDefault(activity).compressToFile(actualImageFile);
                userPortraitImageView.setImageURI(Uri.fromFile(uploadFile));
                return uploadFile;
            }else{
                ToastUtil.shortShow("\u8bf7\u9009\u62e9\u4e00\u5f20\u56fe\u7247!");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adding the current milliseconds gives each crop its own output file in the cache directory,
     * so an earlier crop is not overwritten.
     */
    public void startCropActivity(Uri uri) {
        String destinationFileName = "CropImage";
        destinationFileName += System.currentTimeMillis();
        destinationFileName += ".jpg";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(activity.getCacheDir(), destinationFileName)));

        uCrop.withAspectRatio(1, 1);

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(80);
        options.setMaxBitmapSize(500);
        // Together with the 1:1 ratio, this limits the result to at most 500x500 pixels, saved as
        // JPEG at quality 80.
        options.withMaxResultSize(500, 500);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        options.setFreeStyleCropEnabled(false);

        uCrop.withOptions(options);

        // The result comes back to the activity with UCrop.REQUEST_CROP; the activity must pass it
        // to onPickImageResult.
        uCrop.start(activity);
    }

    /**
     * Shows the cropped image and uploads it; a failure to show it is only reported in a toast,
     * and the upload still runs.
     */
    public void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            try {
                this.userPortraitImageView.setImageURI(resultUri);
            } catch (Exception e) {
                ToastUtil.shortShow(e.getMessage());
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The crop output is a file Uri in the cache directory, so its path is the local file
            // to upload.
            uploadFile = new File(resultUri.getPath());
            uploadImg();
        } else {
            ToastUtil.shortShow(activity.getResources().getString(R.string.img_cannot_use));
        }
    }

    /**
     * Shows loading first; the success path dismisses it only when no presenter is set, and the
     * failure path always dismisses it.
     */
    public void uploadImg() {
        activity.showLoading();
        // The key is the MD5 of the content, so uploading the same image again reuses the same
        // object key.
        md5Path = OSSTool.getFileMD5(uploadFile);

        String path = uploadFile.getAbsolutePath();
        PutObjectRequest request = new PutObjectRequest("obranor-avatar", md5Path, path);

        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Equal keys mean the same object was overwritten, so deleting it would remove the
                // avatar just uploaded; deletaLastImage itself skips a null or empty key.
                if (lastMd5Path == null || !lastMd5Path.equals(md5Path))
                    deletaLastImage();
                isUpload = true;
                // Recorded only after a successful put, so the next replacement deletes this
                // object.
                lastMd5Path = md5Path;
                Log.d("yip", "UploadSuccess");
                // The presenter gets the new key to save as the avatar; the empty string is passed
                // as its third argument.
                if(iAccountPresenter!=null)
                    iAccountPresenter.updateAvatar(activity, activity, "", md5Path);
                else
                    activity.dismissLoading();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                activity.dismissLoading();
                isUpload = false;
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }

            }
        });
    }


    /**
     * School mode uploads slots 1 to 3 (business, front, back); otherwise it uploads only slots 2
     * and 3. Each upload starts immediately and runs asynchronously, so their callbacks can arrive
     * in any order.
     */
    public void uploadMulImg(File business, File idCardPre, File idCardBeh, boolean isSchool) {
        this.isSchool = isSchool;
        if(isSchool) {
            for(int i = 1;i<4;i++){
                if(i==1){
                    uploadFile(i,business);

                }else if(i==2){
                    uploadFile(i,idCardPre);

                }else if(i==3){
                    uploadFile(i,idCardBeh);

                }
            }

        }else{
            for(int i = 2;i<4;i++){
                if(i==2){
                    uploadFile(i,idCardPre);

                }else if(i==3){
                    uploadFile(i,idCardBeh);

                }
            }

        }
    }

    private void uploadFile(int i, File file) {
        // This local key hides the field of the same name, so certification uploads leave the
        // avatar's md5Path and lastMd5Path unchanged.
        String md5Path = OSSTool.getFileMD5(file);

        String path = file.getAbsolutePath();
        PutObjectRequest request = new PutObjectRequest("obranor-avatar", md5Path, path);

        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The captured slot number i decides which field to set and which slot the event
                // reports, so subscribers can tell the three images apart.
                if(i==1) {
                    businessMd5Path = md5Path;
                    EventBus.getDefault().post(new NotiCertificationEvent(businessMd5Path, true, 1));
                }else if(i==2){
                    idCardPreMd5Path = md5Path;
                    EventBus.getDefault().post(new NotiCertificationEvent(idCardPreMd5Path, true, 2));
                }else if(i==3){
                    idCardBehMd5Path = md5Path;
                    EventBus.getDefault().post(new NotiCertificationEvent(idCardBehMd5Path, true, 3));
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                activity.dismissLoading();
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                // A failure posts an event for the same slot with an empty key, so each started
                // upload produces exactly one event.
                if(i==1) {
                    businessMd5Path="";
                    EventBus.getDefault().post(new NotiCertificationEvent(businessMd5Path, true, 1));
                }else if(i==2){
                    idCardPreMd5Path="";
                    EventBus.getDefault().post(new NotiCertificationEvent(idCardPreMd5Path, true, 2));
                }else if(i==3){
                    idCardBehMd5Path="";
                    EventBus.getDefault().post(new NotiCertificationEvent(idCardBehMd5Path, true, 3));
                }

            }
        });
    }

    /**
     * Called for UCrop.RESULT_ERROR; it shows the crop library's error message, or a generic
     * message when the intent carries none.
     */
    public void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("yip", "handleCropError: ", cropError);
            ToastUtil.shortShow(cropError.getMessage());
        } else {
            ToastUtil.shortShow(activity.getResources().getString(R.string.something_wrong));
        }
    }


    /**
     * Must run before lastMd5Path is overwritten, because it deletes the object named by the
     * current value; the outcome is only logged.
     */
    public void deletaLastImage() {

        if (!"".equals(lastMd5Path) && lastMd5Path != null) {

            DeleteObjectRequest delete = new DeleteObjectRequest("obranor-avatar", lastMd5Path);
            oss.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
                @Override
                public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                    Log.d("asyncCopyAndDelObject", "success!");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }

                @Override
                public void onFailure(DeleteObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Does nothing when no camera app can handle the intent. Otherwise it creates the target file
     * first, so the camera can write into it and the request-code-2 handlers can read it back from
     * mPhotoPath.
     */
    public void takePhotoJump() {
        Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //约定好的的常值, 设置为拍照
        //解析拍照的Activity,进行验证
        ComponentName cn = takePhoto.resolveActivity(activity.getPackageManager());
        //防止手机没有安装相机,导致拍照闪退
        try {
            if (cn != null) {
                // The file goes in the root of external storage, and its name comes from the
                // current second.
                mPhotoPath = Environment.getExternalStorageDirectory().getPath() + File.separator + getPhotoFileName();
                File mPhotoFile = new File(mPhotoPath);
                if (!mPhotoFile.exists()) {
                    mPhotoFile.createNewFile();
                }
                if (mPhotoFile.exists()) {
                    if (Build.VERSION.SDK_INT < 24) {
                        takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile)); //输出到指定文件地址
                        activity.startActivityForResult(takePhoto, 2);
                    } else {
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.DATA, mPhotoFile.getAbsolutePath());
                        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                        activity.startActivityForResult(takePhoto, 2);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, including file creation, ends in a generic toast, and the camera
            // is not launched.
            ToastUtil.shortShow(activity.getResources().getString(R.string.something_wrong));
        }
    }

    /**
     * Produces the literal IMG_, an 8-digit date, an underscore, a 6-digit time and .jpg; two
     * calls in the same second give the same name, and takePhotoJump then reuses the existing
     * file.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }


}
