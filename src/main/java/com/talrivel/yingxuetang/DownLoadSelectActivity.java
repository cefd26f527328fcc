/*
 * Turns the course's chapters into one flat list of lessons and lets the user tick any of them.
 * When 下载 is tapped, it asks the server about the ticked lessons one at a time and stores each
 * downloadable video or audio as a download record. It starts the matching service only when that
 * service is not bound or reports itself stopped. Each reply, good or failed, calls verifyNext, so
 * only one request is pending at a time. The 下载 button stays disabled until the queue is empty.
 * The two binders come from bindService in initView and are only read to decide whether a service
 * must be started.
 */
package com.talrivel.yingxuetang;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bokecc.sdk.mobile.download.Downloader;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.adapter.DownLoadSelectAdapter;
import com.talrivel.application.BaseActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.audio.database.AudioDataSet;
import com.talrivel.audio.database.AudioDownloadInfo;
import com.talrivel.audio.database.AudioDownloadService;
import com.talrivel.bean.CourseDetailBean;
import com.talrivel.database.DataSet;
import com.talrivel.entity.DownloadInfo;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.PublicEntity;
import com.talrivel.service.DownloadService;
import com.talrivel.utils.Address;
import com.talrivel.utils.Const;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.Logs;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 选择下载: the lessons of the course in the "publicEntity" extra (the course detail reply) with
 * check boxes. "下载" asks the server for each picked lesson, as for playing, and puts the
 * videos and audios it hands out into the download lists the way the course detail screen's
 * showDiaLog does; then the downloads screen opens on its downloading tab.
 */
public class DownLoadSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private LinearLayout back_layout;
    private TextView title_text;
    private ListView select_list;
    private TextView select_all, select_download;
    private DownLoadSelectAdapter adapter;
    private EntityPublic entity;
    /**
     * lessons, chapterNames and checked are parallel lists: index i in each describes the same
     * row, and initView always appends to all three together.
     */
    private List<CourseDetailBean.CourseKpointsBean> lessons = new ArrayList<>();
    private List<String> chapterNames = new ArrayList<>();
    private List<Boolean> checked = new ArrayList<>();
    /**
     * The picked lessons still to be asked for, in list order.
     */
    private List<Integer> queue = new ArrayList<>();
    /**
     * Counts the lessons actually stored in either download list during the current round; a
     * duplicate, a failed file or an unsupported type does not count.
     */
    private int added;
    /**
     * Filled in by the ServiceConnections below; addVideo and addAudio read these only to decide
     * whether to call startService.
     */
    private DownloadService.DownloadBinder binder;
    private AudioDownloadService.DownloadBinder binderAduio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, because initView looks the views up.
        setContentView(R.layout.activity_download_select);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        title_text = (TextView) findViewById(R.id.title_text);
        select_list = (ListView) findViewById(R.id.select_list);
        select_all = (TextView) findViewById(R.id.select_all);
        select_download = (TextView) findViewById(R.id.select_download);
        title_text.setText("选择下载");
        // binder and binderAduio stay null until the services connect; null counts as stopped.
        bindService(new Intent(this, DownloadService.class), conn, BIND_AUTO_CREATE);
        bindService(new Intent(this, AudioDownloadService.class), connAduio, BIND_AUTO_CREATE);
        // The extra is null when the detail reply had not arrived yet: the list stays empty.
        PublicEntity publicEntity = (PublicEntity) getIntent().getSerializableExtra("publicEntity");
        // Each null check guards the next chained getter. A chapter whose children are null adds
        // no rows; for example, chapter A with two lessons and chapter B with none give rows 0 and
        // 1, both named A.
        if (publicEntity != null && publicEntity.getEntity() != null && publicEntity.getEntity().getCourseKpoints() != null) {
            entity = publicEntity.getEntity();
            for (CourseDetailBean.CourseKpointsBean chapter : entity.getCourseKpoints()) {
                if (chapter.getChildKpoints() != null) {
                    for (CourseDetailBean.CourseKpointsBean lesson : chapter.getChildKpoints()) {
                        lessons.add(lesson);
                        chapterNames.add(chapter.getName());
                        checked.add(false);
                    }
                }
            }
        }
        // The adapter gets these same list objects, so later set calls on checked show up after
        // notifyDataSetChanged.
        adapter = new DownLoadSelectAdapter(this, lessons, chapterNames, checked);
        select_list.setAdapter(adapter);
    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
        select_all.setOnClickListener(this);
        select_download.setOnClickListener(this);
        select_list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the parallel lists directly, because the adapter's rows follow the
        // order of lessons.
        checked.set(position, !checked.get(position));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.select_all:
                // All picked turns every box off, otherwise every box on.
                boolean all = !checked.contains(false);
                for (int i = 0; i < checked.size(); i++) {
                    checked.set(i, !all);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.select_download:
                // The queue is rebuilt from scratch in ascending position order; for example,
                // checked [false, true, true] gives queue [1, 2].
                queue.clear();
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.get(i)) {
                        queue.add(i);
                    }
                }
                if (queue.isEmpty()) {
                    ConstantUtils.showMsg(this, "请选择要下载的课件");
                } else {
                    // Reset for each round so the toast and the decision to open the downloads
                    // screen count only this round's additions.
                    added = 0;
                    // Keeps a second tap from starting a parallel chain over the same queue while
                    // requests are pending.
                    select_download.setEnabled(false);
                    verifyNext();
                }
                break;
        }
    }

    /**
     * Asks for the next picked lesson; after the last one opens the downloads screen if anything
     * was added.
     */
    private void verifyNext() {
        if (queue.isEmpty()) {
            // Re-enabled whether or not anything was added, so the user can change the picks and
            // try again.
            select_download.setEnabled(true);
            if (added > 0) {
                ConstantUtils.showMsg(this, "已添加" + added + "个课件到下载列表");
                Intent intent = new Intent(this, DownloadsActivity.class);
                intent.putExtra("boolean", true);
                startActivity(intent);
                // The screen closes only after a successful round; when nothing was added it stays
                // open with the boxes still ticked.
                finish();
            }
            return;
        }
        // Taking the head keeps requests in list order; the next call comes from the response
        // callback, not from a loop.
        int position = queue.remove(0);
        verificationDownload(DemoApplication.userId, lessons.get(position), chapterNames.get(position));
    }

    // 验证下载节点的接口
    private void verificationDownload(int userId, final CourseDetailBean.CourseKpointsBean lesson, final String parentName) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("kpointId", lesson.getId());
        Logs.info("验证下载节点:" + Address.VERIFICATION_PLAY + "?" + params);
        DemoApplication.getHttpClient().post(Address.VERIFICATION_PLAY, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // An empty body skips all handling but still reaches verifyNext below, so the
                // chain never stalls on it.
                if (!TextUtils.isEmpty(response)) {
                    PublicEntity publicEntity = JSON.parseObject(response, PublicEntity.class);
                    if (publicEntity.isSuccess()) {
                        EntityPublic entityPublic = publicEntity.getEntity();
                        String fileType = entityPublic.getFileType();
                        String videoUrl = entityPublic.getVideoUrl();
                        // The URL is checked before the type; both the video and the audio
                        // branches download from videoUrl.
                        if (TextUtils.isEmpty(videoUrl)) {
                            ConstantUtils.showMsg(DownLoadSelectActivity.this, "无视频路径");
                        } else if ("VIDEO".equals(fileType)) {
                            addVideo(lesson, parentName, videoUrl);
                        } else if ("AUDIO".equals(fileType)) {
                            addAudio(lesson, parentName, videoUrl);
                        } else {
                            ConstantUtils.showMsg(DownLoadSelectActivity.this, "该类型暂不支持下载");
                        }
                    } else {
                        ConstantUtils.showMsg(DownLoadSelectActivity.this, publicEntity.getMessage());
                    }
                }
                // Reached on every successful response, including rejected or unsupported lessons,
                // so each request leads to exactly one next step.
                verifyNext();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ConstantUtils.showMsg(DownLoadSelectActivity.this, "网络异常");
                // A network failure shows a message and moves on to the next lesson instead of
                // stopping the round.
                verifyNext();
            }
        });
    }

    private void addVideo(CourseDetailBean.CourseKpointsBean lesson, String parentName, String videoUrl) {
        int videoId = lesson.getId();
        // Video records are keyed by the lesson id as a string; an id already present is reported
        // and not counted.
        if (DataSet.hasDownloadInfo("" + videoId)) {
            ConstantUtils.showMsg(this, "该视频已在下载列表");
            return;
        }
        // When no file can be made, nothing is registered or saved for this lesson.
        File file = Const.createFile("" + videoId);
        if (file == null) {
            ConstantUtils.showMsg(this, "添加视频失败");
            return;
        }
        Downloader downloader = new Downloader(file, videoUrl, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
        // Registers the downloader under the same string key that the record uses.
        Const.set("" + videoId, downloader);
        // The new record starts in Downloader.WAIT with zero progress, stamped with the current
        // time and the target file's path. Course name and logo come from the entity kept by
        // initView.
        DownloadInfo downloadInfo = new DownloadInfo(lesson.getCourseId(), lesson.getParentId(), videoId,
                entity.getCourse().getName(), entity.getCourse().getMobileLogo(), parentName, lesson.getName(), "",
                videoUrl, 0, "", Downloader.WAIT, new Date(), 0, file.getPath());
        DataSet.addDownloadInfo(downloadInfo);
        // A running service picks the new record up after its current one.
        if (binder == null || binder.isStop()) {
            Intent intent = new Intent(this, DownloadService.class);
            intent.putExtra("title", videoId + "");
            startService(intent);
        }
        // Only reached after the record was stored, so added matches the records created this
        // round.
        added++;
    }

    private void addAudio(CourseDetailBean.CourseKpointsBean lesson, String parentName, String videoUrl) {
        // Audio duplicates are detected by URL, whereas videos are detected by lesson id.
        if (AudioDataSet.hasDownloadInfo(videoUrl)) {
            ConstantUtils.showMsg(this, "该音频已经下载过");
            return;
        }
        AudioDownloadInfo downloadInfo = new AudioDownloadInfo();
        downloadInfo.setAudioName(lesson.getName());
        downloadInfo.setUrl(videoUrl);
        downloadInfo.setProgress(0);
        // A new audio record starts with progress 0 and status 0.
        downloadInfo.setStatus(0);
        downloadInfo.setFileType("AUDIO");
        downloadInfo.setCourseName(entity.getCourse().getName());
        downloadInfo.setVideoImageUrl(entity.getCourse().getMobileLogo());
        downloadInfo.setOverallprogress("");
        downloadInfo.setParentName(parentName);
        downloadInfo.setErreo("");
        downloadInfo.setTeacherName(entity.getCourse().getTeacherName());
        downloadInfo.setPlaycount(lesson.getPlaycount());
        downloadInfo.setParentId(lesson.getParentId());
        AudioDataSet.addDownloadInfo(downloadInfo);
        // Started only when the audio service is not bound or reports itself stopped, the same
        // rule as for videos.
        if (binderAduio == null || binderAduio.isStop()) {
            startService(new Intent(this, AudioDownloadService.class));
        }
        // The "downloadAudio" broadcast is sent for every added audio, whether or not the service
        // was just started.
        sendBroadcast(new Intent("downloadAudio"));
        added++;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the two bindService calls in initView.
        unbindService(conn);
        unbindService(connAduio);
        super.onDestroy();
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Kept until the activity ends; onServiceDisconnected below leaves the last binder in
            // place.
            binder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private ServiceConnection connAduio = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binderAduio = (AudioDownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
}
