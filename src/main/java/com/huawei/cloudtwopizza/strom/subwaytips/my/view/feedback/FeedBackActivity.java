/*
 * Collects feedback text, optional contact info, up to four picked screenshots and optionally the
 * app log, and hands them to MyPresenter for upload. Picked image paths live in mPicList, which
 * the horizontal ScreenshotAdapter displays. Picking and deleting both go through setPicVisiable,
 * which refreshes the list and hides the add button at four. On submit the files are copied into a
 * new list, the log path is added if the checkbox is ticked, and a zip path is built from mLogPath
 * plus a name fixed at construction. A 200 result deletes that zip when a log path was set, then
 * opens the success screen.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.view.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.foundation.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.storm.foundation.log.utils.LogFileUtils;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.common.preferences.GlobalHandle;
import com.huawei.cloudtwopizza.strom.subwaytips.common.utils.FileUtil;
import com.huawei.cloudtwopizza.strom.subwaytips.my.adapter.ScreenshotAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.my.entity.PictureEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.MyPresenter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

/**
 * 意见反馈页面
 */

public class FeedBackActivity extends FoundActivity {

    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.et_feed_content)
    EditText etFeedContent;
    @BindView(R.id.et_userInfo)
    EditText etUserInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.push_chx)
    CheckBox pushChx;
    @BindView(R.id.screenshot_re)
    RecyclerView screenshotRe;

    @BindView(R.id.screenshot_im)
    ImageView screenshotIm;


    private String TAG = "FeedBackActivity: ";
    /**
     * Built once when the activity object is created, before onCreate, from the synced account id
     * (empty if none) and a 14-digit yyyyMMddHHmmss timestamp. Every submit from this instance
     * reuses the same name.
     */
    private String AR_LOG_ZIP_FILE = "/2df812f1_" + getAccId() + "_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".zip";
    /**
     * Set on submit and read again in onSuccess, so the same zip is the one deleted.
     */
    private String currentZipPath = "";

    private String EMPTY_STRING = "";
    /**
     * Empty means no log path has been taken yet. Picking images or submitting with the checkbox
     * ticked fills it, and onSuccess empties it again after deleting the zip.
     */
    private String mLogPath = EMPTY_STRING;
    private MyPresenter mMyPresenter;

    private List<PictureEntity> picList = new ArrayList<>();
    private ScreenshotAdapter mScreenshotAdapter;

    /**
     * Request code that lets onActivityResult recognise the Matisse picker's result.
     */
    private int REQUEST_GALLERY_SELECT = 0x0002;

    /**
     * Holds the picked screenshots' paths, and the adapter shows the same list.
     */
    private List<String> mPicList = new ArrayList<>();//要上传的图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.feedback_title));
        mMyPresenter = new MyPresenter(this);


        //截图 初始化
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A horizontal layout keeps the screenshot thumbnails in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        screenshotRe.setLayoutManager(linearLayoutManager);
        mScreenshotAdapter = new ScreenshotAdapter(this);
        screenshotRe.setAdapter(mScreenshotAdapter);

        etFeedContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current character count. For example, typing "abc" sets the counter to
                // "3".
                if (editable == null) {
                    return;
                }
                int length = editable.length();
                String count = Integer.toString(length);
                tvCount.setText(count);
            }
        });

        // 删除
        mScreenshotAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, int position) {

            }

            @Override
            public void onItemElementClick(View view, CommonViewHolder holder, int position, int eventType, Object object) {
                // Only the delete event changes data. The position indexes mPicList directly,
                // because setPicVisiable feeds the adapter that same list.
                if (eventType == ScreenshotAdapter.CLICK_DELETE) {
                    mPicList.remove(position);
                    setPicVisiable();
                }
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Returns "" when there is no synced account, and that empty value then sits between the
     * underscores of the zip name.
     */
    private String getAccId() {
        AccountEntity accountEntity = GlobalHandle.getInstance().getPfcGlobal().getSyncAccount();
        if (accountEntity != null) {
            return accountEntity.getAcctId();
        }
        return "";
    }

    @Override
    public void fullScreen() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignored unless the request code and RESULT_OK both match and data is non-null, so a
        // cancelled picker leaves the list unchanged.
        if (requestCode == REQUEST_GALLERY_SELECT && resultCode == RESULT_OK && null != data) {
            List<String> list = Matisse.obtainPathResult(data);
            // For each returned path, any existing copy is removed from mPicList unless the path
            // is a file not yet in the list, and afterwards all returned paths are appended. For
            // example, with ["a"] held and "a" picked again, "a" is removed and re-added, leaving
            // ["a"].
            for (String url : list) {
                if (FileUtil.isFile(url) && !mPicList.contains(url)) {
                    continue;
                } else {
                    mPicList.remove(url);
                }

            }
            mPicList.addAll(list);
            // Picking images also fills mLogPath, so the submit-time zip path and the cleanup in
            // onSuccess both depend on it even when the checkbox is unticked.
            mLogPath = LogFileUtils.getAppLog();
            setPicVisiable();
        }
    }

    private void setPicVisiable() {
        // Four is the same cap the picker uses. At four or more the add image is hidden, and below
        // that it is shown again.
        if (mPicList.size() >= 4) {
            screenshotIm.setVisibility(View.GONE);
        } else {
            screenshotIm.setVisibility(View.VISIBLE);
        }
        mScreenshotAdapter.update(mPicList, true);
        mScreenshotAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ll_left, R.id.btn_submit, R.id.screenshot_im, R.id.feed_content_log_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.feed_content_log_tv:
                startActivity(new Intent(this, FeedBackHistoryActivity.class));
                break;
            case R.id.btn_submit:
                String content = etFeedContent.getText().toString();
                // Empty content stops the submit with a toast, while empty contact info is
                // accepted.
                if (TextUtils.isEmpty(content)) {
                    showToastShort(getString(R.string.feedback_content_error_hint));
                    return;
                }

                String userInfo = etUserInfo.getText().toString();

                // Copying means the log path appended below never enters mPicList or the adapter.
                List<String> files = new ArrayList<>(mPicList);
                if (pushChx.isChecked()) {
                    mLogPath = LogFileUtils.getAppLog();
                    files.add(mLogPath);
                }

                // If mLogPath is still empty, the zip path is just the fixed file name starting
                // with "/".
                currentZipPath = mLogPath + AR_LOG_ZIP_FILE;
                mMyPresenter.feedBack(files, currentZipPath, content, userInfo);
                break;
            // Opens the picker for JPEG and PNG only. It allows 4 minus the current count, so 1
            // picked allows 3 more, and 4 or more allows 0.
            case R.id.screenshot_im:
                //图片
                Matisse.from(this)
                        .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG))
                        .capture(false)//开启相机 false
                        .countable(true)//有序选择图片 true
                        .maxSelectable(4 - mPicList.size() > 0 ? 4 - mPicList.size() : 0)//限制数量
                        .thumbnailScale(0.85f) //缩放0.85
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_GALLERY_SELECT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String action, Object data) {
        // Responses that arrive while isCreate() is false are dropped.
        if (!isCreate()) {
            return;
        }

        // 反馈意见
        if ("action_feedback".equals(action)) {
            HttpBaseResult baseResult = mMyPresenter.getParcel().opt(data, HttpBaseResult.class);
            // Only resultCode 200 goes on. Any other result leaves the screen open and the files
            // as they are.
            if (baseResult != null && baseResult.getResultCode() == 200) {
                // The zip is deleted only when a log path was set, since currentZipPath was built
                // on mLogPath at submit time.
                if (!mLogPath.equals(EMPTY_STRING)) {
                    //删除
                    FileUtil.delete(currentZipPath);
                    mLogPath = EMPTY_STRING;
                }
                Intent intent = new Intent(this, FeedBackSuccessActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
