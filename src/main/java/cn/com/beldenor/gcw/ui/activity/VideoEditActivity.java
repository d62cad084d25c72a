/*
 * Lets the user preview a recorded video, fill in a title, details and category, then upload the
 * file and submit its metadata. Tapping upload validates the form, makes a new uuid and asks the
 * API for an upload token. onRequestSuccess passes that token to uploadFile, which gives the file
 * to the shared ImageUploader under the name uuid plus ".mp4". When the uploader reports
 * completion, the form is read again into a VideoInfo that carries the uuid, the uploaded file
 * name and the persistentId, and submitVideoInfo sends it. A successful reply closes the screen.
 * The uuid, uploading and lastProgress fields carry state between these asynchronous callbacks.
 */
package cn.com.beldenor.gcw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.api.ApiClient;
import cn.com.beldenor.gcw.api.ApiError;
import cn.com.beldenor.gcw.api.ApiExceptions;
import cn.com.beldenor.gcw.api.http.ApiRequest;
import cn.com.beldenor.gcw.api.http.ApiResponse;
import cn.com.beldenor.gcw.data.CategoryListItem;
import cn.com.beldenor.gcw.data.VideoInfo;
import cn.com.beldenor.gcw.upload.ImageUploader;
import cn.com.beldenor.gcw.util.AppLogger;
import cn.com.beldenor.gcw.util.AppUtils;

import com.jaycee.util.JsonUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

/**
 * Callbacks arrive from three sources: ApiRequest replies by request id, ImageUploader progress
 * and completion, and the player's completion event. Each of them reads or updates the fields
 * below.
 */
public class VideoEditActivity extends BaseActivity implements ImageUploader.ImageUploadListener, IMediaPlayer.OnCompletionListener {

    /**
     * Extra keys written by start and read back in initViews.
     */
    private static final String VIDEO_PATH_EXTRA = "video_path";
    private static final String IMAGE_PATH_EXTRA = "image_path";
    /**
     * Passed to CommonListActivity. onActivityResult does not compare it, so it accepts any OK
     * result that carries a "result" parcelable.
     */
    private static final int CATEGORY_REQUEST_CODE = 101;

    /**
     * Injected views stay null until ViewInjector.inject runs in initViews.
     */
    @com.jaycee.inject.annotation.InjectView(id = R.id.video_view)
    private VideoView videoView;

    @com.jaycee.inject.annotation.InjectView(id = R.id.buffering_indicator)
    private View bufferingIndicator;

    @com.jaycee.inject.annotation.InjectView(id = R.id.video_image)
    private ImageView videoImage;

    @com.jaycee.inject.annotation.InjectView(id = R.id.btn_play)
    private ImageView playButton;

    @com.jaycee.inject.annotation.InjectView(id = R.id.edit_title)
    private EditText titleEdit;

    @com.jaycee.inject.annotation.InjectView(id = R.id.edit_details)
    private EditText detailsEdit;

    @com.jaycee.inject.annotation.InjectView(id = R.id.text_category)
    private TextView categoryText;

    @com.jaycee.inject.annotation.InjectView(id = R.id.view_category)
    private View categoryView;

    @com.jaycee.inject.annotation.InjectView(id = R.id.upload_progress)
    private TextView uploadProgress;

    @com.jaycee.inject.annotation.InjectView(id = R.id.btn_upload)
    private Button uploadButton;

    @com.jaycee.inject.annotation.InjectView(id = R.id.btn_cancel)
    private Button cancelButton;

    /**
     * Built with this activity, and passed to every ApiClient call here, so replies come back to
     * onRequestSuccess and onRequestError.
     */
    private ApiRequest requestHelper;
    /**
     * Set only when a file upload actually starts. Null means none was started, which onDestroy
     * and the cancel button both check.
     */
    private ImageUploader uploader;
    /**
     * Stays null until a category is picked in onActivityResult.
     */
    private CategoryListItem category;
    /**
     * True from the moment uploadFile hands off the file until onUploadComplete. It blocks a
     * second upload tap during that time.
     */
    private boolean uploading;
    /**
     * Fraction from 0 to 1 last shown in the progress label. It is reset to 0 for each upload.
     */
    private double lastProgress;
    /**
     * Regenerated on every upload tap. It names the uploaded file and goes into VideoInfo, so it
     * must not change between the token request and completion.
     */
    private String uuid;

    private String videoPath;
    private String imagePath;

    /**
     * Either path may be null. An empty imagePath only skips loading the cover.
     */
    public static void start(Context context, String videoPath, String imagePath) {
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putExtra(VIDEO_PATH_EXTRA, videoPath);
        intent.putExtra(IMAGE_PATH_EXTRA, imagePath);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_edit;
    }

    @Override
    protected void initViews() {
        // Injection must come before the listener calls, which would otherwise act on null fields.
        com.jaycee.inject.ViewInjector.inject(this, this);
        playButton.setOnClickListener(this);
        categoryView.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        requestHelper = new ApiRequest(this);

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // If an extra is missing, its path stays null.
            videoPath = extra.getString(VIDEO_PATH_EXTRA, null);
            imagePath = extra.getString(IMAGE_PATH_EXTRA, null);
        }
        loadCoverImage();
    }

    private void loadCoverImage() {
        // The cover is loaded from the local file through Picasso. With no image path, videoImage
        // keeps its layout default.
        if (!TextUtils.isEmpty(imagePath)) {
            Picasso.with(VideoEditActivity.this)
                    .load(Uri.fromFile(new File(imagePath)))
                    .into(videoImage);
        }
    }

    private void startPlayback(String videoPath) {
        // Hides the cover and the play button so the video surface can be seen. onCompletion
        // brings them back.
        hidePlayControls();
        videoView.setMediaBufferingIndicator(bufferingIndicator);
        // The completion listener is set before the path and start, so the end of playback always
        // restores the controls.
        videoView.setOnCompletionListener(this);
        videoView.setVideoPath(videoPath);
        videoView.requestFocus();
        videoView.start();
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // The source is cleared. The next tap on play therefore reloads the path through
        // startPlayback.
        videoView.setVideoURI(null);
        showPlayControls();
    }

    private void showPlayControls() {
        playButton.setVisibility(View.VISIBLE);
        videoImage.setVisibility(View.VISIBLE);
    }

    private void hidePlayControls() {
        playButton.setVisibility(View.GONE);
        videoImage.setVisibility(View.GONE);
    }

    /*
     * 提交视频基本信息
     */
    private void submitVideoInfo(String token, VideoInfo videoInfo) {
        // A missing token or info drops the submission without any message.
        if (!TextUtils.isEmpty(token) && videoInfo != null) {
            ApiClient.getInstance(this).submitVideoInfo(token, videoInfo, requestHelper);
        }
    }

    /*
    * 生成uuid并获取上传凭证
    * */
    private void uploadVideo(String userToken, int type) {
        if (!TextUtils.isEmpty(userToken)) {
            // A fresh uuid is made per attempt, so a retry after a failed token request uses a new
            // file name.
            uuid = AppUtils.generateUuid();
            ApiClient.getInstance(this).queryUploadToken(userToken, type, uuid, requestHelper);
        } else {
            AppLogger.error("user token is empty!");
        }
    }

    /*
    * ApiRequest Response
    * */
    @Override
    public void onRequestSuccess(int requestId, int statusCode, Header[] headers, ApiResponse apiResponse) {
        switch (requestId) {
            case ApiClient.UPLOAD_TOKEN:
                // The data is cast to the token string without a type check.
                String qnToken = (String) apiResponse.getData();
                uploadFile(qnToken, videoPath);
                break;
            case ApiClient.SUBMIT_VIDEO:
                // The submit reply arrives as an ApiError. Only a success code shows the toast and
                // closes the activity.
                ApiError submitVideoApiError = (ApiError) apiResponse.getData();
                if (ApiExceptions.isSuccess(submitVideoApiError)) {
                    showToast(R.string.toast_upload_success);
                    finish();
                } else {
                    showError(submitVideoApiError);
                }
                break;
        }
    }

    @Override
    public void onRequestError(int requestId, int statusCode, Header[] headers, ApiResponse apiResponse, Throwable throwable) {
        switch (requestId) {
            case ApiClient.UPLOAD_TOKEN:
            case ApiClient.SUBMIT_VIDEO:
                // On failure the error is logged and shown; nothing is reset. If the failure
                // happens before uploadFile has run, uploading stays false and the user can tap
                // upload again.
                AppLogger.error(throwable.toString());
                showToast(R.string.toast_request_failed);
                break;
        }
    }

    /*
    * 上传视频服务器
    * */
    private void uploadFile(String token, String filePathName) {
        // Each guard only logs. uploading stays false, so the user can tap upload again.
        if (TextUtils.isEmpty(token)) {
            AppLogger.error("qnToken is empty!");
        } else if (TextUtils.isEmpty(filePathName)) {
            AppLogger.error("filePath is empty!");
        } else {
            // The throttle resets before the upload begins, so the first 1% of the new upload is
            // shown. For example, a uuid "x" gives the file name "x.mp4".
            lastProgress = 0;
            uploader = ImageUploader.getInstance().setListener(this);
            uploader.upload(filePathName, uuid + ".mp4", token);
            uploadProgress.setVisibility(View.VISIBLE);
            uploading = true;
        }
    }

    @Override
    public void onUploadComplete(String filename, JSONObject response) {
        // Clears the uploading flag before validation. A later tap can then start over even if the
        // submit below never happens.
        uploadProgress.setVisibility(View.INVISIBLE);
        uploading = false;

        String json = response.toString();
        // persistentId is read from the uploader's JSON reply and passed on in VideoInfo.
        String persistentId = JsonUtils.getString(json, "persistentId");

        // The form is validated again because the user can edit it while the upload runs. If it
        // now fails, a toast is shown and nothing is submitted.
        if (validateInput()) {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setTitle(titleEdit.getText().toString().trim());
            videoInfo.setDetails(detailsEdit.getText().toString().trim());
            videoInfo.setUuid(uuid);
            // Uses the name the uploader reports, which is the uuid plus ".mp4" given in
            // uploadFile.
            videoInfo.setQnVideoName(filename);
            videoInfo.setPersistentId(persistentId);
            // The category stays unset on the server request if none was picked.
            if (category != null) {
                videoInfo.setVideoCategoryId(category.getId());
            }
            submitVideoInfo(getUserToken(), videoInfo);
        }
    }

    @Override
    public void onUploadProgress(String filename, double percent) {
        // Throttles label updates to steps of 1%.
        if ((percent - lastProgress) >= 0.01) {
            // Example: lastProgress 0 and percent 0.005 is skipped. Percent 0.012 shows "1%" and
            // stores 0.012, so the next update needs at least 0.022.
            uploadProgress.setText(getString(R.string.text_upload_progress) + (int) (percent * 100) + "%");
            lastProgress = percent;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking. It is paired with MobclickAgent.onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The uploader is a shared instance, so it is released only if this screen used it.
        if (uploader != null) {
            uploader.release();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_play:
                startPlayback(videoPath);
                break;
            case R.id.view_category:
                // The picked category comes back through onActivityResult.
                CommonListActivity.start(this, CATEGORY_REQUEST_CODE
                        , getString(R.string.title_video_category)
                        , CommonListActivity.MODE_CATEGORY);
                break;
            case R.id.btn_upload:
                // The uploading flag stops a new token request while a file upload is already
                // running.
                if (!uploading && validateInput()) {
                    //上传到服务器成功后提交视频信息
                    uploadVideo(getUserToken(), 1);
                }
                break;
            case R.id.btn_cancel:
                // Cancels an active upload, if one was started, and then leaves in either case.
                if (uploader != null) {
                    //取消上传掉这个方法
                    uploader.cancel();
                }
                finish();
                break;
        }
    }

    /*
    * 验证提交信息
    * */
    private boolean validateInput() {
        // Checks run in order, and only the first failure shows its toast. The title must be 1 to
        // 100 characters after trimming, so 101 fails. The category check compares the label text
        // with text_no_select, not the category field.
        boolean valid = false;
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            showToast(R.string.toast_video_title_is_empty);
        } else if (titleEdit.getText().toString().trim().length() > 100) {
            showToast(R.string.toast_video_title_length_error);
        } else if (getString(R.string.text_no_select).equals(categoryText.getText().toString())) {
            showToast(R.string.toast_video_category_is_empty);
        } else if (TextUtils.isEmpty(detailsEdit.getText().toString().trim())) {
            showToast(R.string.toast_video_detail_is_empty);
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data, missing extras or a null "result" leave both the label and the category
        // unchanged. They are updated together.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            CategoryListItem category = data.getExtras().getParcelable("result");
            if (category != null) {
                categoryText.setText(category.getTitle());
                this.category = category;
            }
        }
    }

}
