/*
 * Shows one course: a header player on top and a tabbed pager of recommendation, section and
 * optional discussion fragments below. The header plays streamed video through DWMediaPlayer and
 * audio through an Android MediaPlayer, and it hands picture-and-text lessons to a web view
 * screen. Startup feeds the site flags request into the course details request, and that answer
 * builds the tabs. A lesson starts when the start button, a "playVideo" broadcast or a history
 * launch sends its kpoint id to the play verification endpoint, and the file and video types in
 * the answer pick the player path. The fields kpointId, courseName, lastPosition and
 * click_change_tab carry the chosen lesson into once-a-second progress code, which moves the seek
 * bar and stores the position in DbService as a Note. One Timer drives both those ticks and the
 * countdown that hides the player overlay, while the audio paths poll from background threads
 * gated by isStop.
 */
package com.talrivel.yingxuetang;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.example.speedchat.greendao.Note;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.application.BaseActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.audio.database.AudioDataSet;
import com.talrivel.audio.database.AudioDownloadInfo;
import com.talrivel.audio.database.AudioDownloadService;
import com.talrivel.bean.CourseDetailBean;
import com.talrivel.database.DataSet;
import com.talrivel.database.DbService;
import com.talrivel.entity.DownloadInfo;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.LoginTimeEntity;
import com.talrivel.entity.PublicEntity;
import com.talrivel.fragment.CourseDiscussFragment;
import com.talrivel.fragment.CourseRecommendFragment;
import com.talrivel.fragment.CourseSectionFragment;
import com.talrivel.inface.OnExitDialogListener;
import com.talrivel.service.DownloadService;
import com.talrivel.utils.Address;
import com.talrivel.utils.Const;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.Logs;
import com.talrivel.utils.NetWorkUtils;
import com.talrivel.utils.ParamsUtil;
import com.talrivel.utils.ScreenUtil;
import com.talrivel.utils.ToolsUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CourseDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener {

    private RelativeLayout titleLayout;
    private ImageView courseImage;
    private ViewPager viewPager;
    private LinearLayout topBackLayout;
    private LinearLayout bottomBackLayout;
    private LinearLayout collectLayout;
    private LinearLayout downLoadLayout;
    private LinearLayout opinionLayout;
    private LinearLayout shareLayout;
    private RelativeLayout playAllLayout;
    private ImageView layerImage;
    private RelativeLayout video_title_layout;
    private ImageView video_back;
    private TextView video_textText;

    private ImageView playVideoBtn;
    private SurfaceView surfaceView;
    private ImageView playVideostart;
    private TextView playDuration;
    private ProgressBar bufferProgressBar;
    private RelativeLayout playerBottomLayout;
    private TextView videoDuration;
    private SeekBar skbProgress;
    private ImageView btnPlay;
    private ImageView playScreen;
    /**
     * Static handle to the screen, set in initView and returned by getInstence.
     */
    private static Activity activity;

    private List<Fragment> fragments;
    private AsyncHttpClient httpClient;
    private CourseRecommendFragment courseRecommendFragment;
    private CourseSectionFragment courseSectionFragment;
    private CourseDiscussFragment courseDiscussFragment;
    /**
     * CC video player, reused for every lesson of the screen and released in onDestroy.
     */
    private DWMediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    /**
     * isPrepared is true from onPrepared until the next reset or surface loss, and it gates every
     * video tick and button. isAudio and isVideo tell the play buttons and the seek bar which
     * player is current. isVoice makes onError drop one error.
     */
    private boolean isPrepared, isSurfaceDestroy, isVoice, isLocalPlay, isVideo, isAudio;
    /**
     * Set by onPause when the video was not prepared yet, and read and cleared by onResume.
     */
    private boolean isFreeze = false;
    /**
     * True until the overlay countdown ticker has been scheduled on timer; whichever of a surface
     * tap or onPrepared comes first schedules it.
     */
    private boolean isStart = true;
    private ImageView play_change, collect_image;
    private RadioGroup course_detail_rg;
    private String videoUrl, voiceUrl;
    /**
     * Collect state from the server: true shows the grey icon and means a tap adds the course,
     * false shows the orange icon and means a tap cancels.
     */
    private boolean fav = true;
    private TextView collect_text;
    /**
     * Single Timer shared by the progress tasks and the overlay countdown; onDestroy cancels it.
     */
    private Timer timer = new Timer();
    private DbService dbService;

    /**
     * Position in milliseconds to resume from, filled from the history launch or the stored Note
     * and used while click_change_tab is set.
     */
    private int lastPosition;
    /**
     * Player for "LOCAL" audio lessons, replaced on each playAudio call and released in onDestroy.
     */
    private MediaPlayer audioMediaPlayer = null;
    /**
     * position is the last progress reading in ms, progress is the seek target computed from the
     * bar, and currentPosition is the video position kept across a surface loss.
     */
    private int position, progress, currentPosition;
    /**
     * Whether onPrepared should start playback. It is false after the user paused, or when the
     * screen was left while paused.
     */
    private boolean ispause = true;
    private TimerTask timerTask;
    private Handler playerHandler;
    private TextView speedtv;
    private LinearLayout speedReduce, speedAdd, speedBg, speedBtn;
    /**
     * True when the site enables course discussion; getShare sets it before the tabs are built.
     */
    private Boolean successCourse = false;
    /**
     * isPlaying stays null until the first onPause. change_tab says audio is current for a 96K
     * item. click_change_tab asks the progress code to use lastPosition.
     */
    private Boolean isPlaying, change_tab, click_change_tab = false;
    private String playType;
    /**
     * Lesson currently being verified or played; 0 means none has been chosen.
     */
    private int kpointId;
    private String historyPlayType;
    private int HistoryKpointId;
    /**
     * Chapter and lesson index from the last playVideo broadcast; the download button uses them to
     * find the lesson bean.
     */
    private int groupPosition = 0;
    private int childPosition = 0;
    /**
     * Set when the current lesson reached its last second, so the play buttons restart it instead
     * of resuming it.
     */
    private Boolean playFinish = false;
    private Timer visible_gone;
    /**
     * Ticks left before handler case 3 hides the player overlay.
     */
    private int overlayCountdown;
    /**
     * Video type of the current lesson, such as "CC", "96K" or "LOCAL"; null until a lesson has
     * been played.
     */
    private String videoType;
    /**
     * isStop keeps the one-second polling threads of playAudio and getAudioPlay268 alive. Setting
     * it false ends them on their next wake-up. haveVideo and haveAudio say the screen plays both
     * kinds of lesson.
     */
    private Boolean isStop, haveVideo = true, haveAudio = true, ischange;
    /**
     * Playback speed label, kept between "1.0" and "2.0" in steps of 0.1.
     */
    private String speedNum = "1.0";
    private String courseName;
    /**
     * isAudio268Stop pauses the 96K audio poller's updates. isAudioStop marks the local audio
     * player as paused by the user, and it also holds back initPlay's ticks.
     */
    private boolean isAudio268Stop, isAudioStop;
    /**
     * Whether the user may use the course, taken from the details answer; refusal messages depend
     * on it.
     */
    private boolean isok;
    private int isfree;
    private int courseId;
    private Dialog dialog;
    private ImageLoader imageLoader;
    /**
     * Whole course details answer, handed unchanged to the download chooser.
     */
    private PublicEntity courseDetailsForDownload;
    /**
     * 0 means portrait and 1 means landscape.
     */
    private int screenOrientation;
    private Animation animation;
    /**
     * Cached screen width in pixels; it stays 0 until setPlayViewSize first reads it.
     */
    private int screenWidth;
    private boolean speedIsShow = false;
    private boolean noRecord;
    private boolean playHistoryTab;
    private CourseDetailBean.CourseBean course;
    /**
     * Parsed course details. It is null until getCourseDetails succeeds, and most buttons check it
     * first.
     */
    private CourseDetailBean publicEntity;
    /**
     * Last successful verification answer, reused by the audio/video switch and the replay paths.
     */
    private EntityPublic entityPublic;
    private ShareDialog shareDialog;
    private boolean wifi;
    /**
     * Wi-Fi-only preference from the "wifi" preferences, true when never set.
     */
    private boolean isWifi;
    private Intent intent;
    private boolean isAnyway;//全屏还是90°
    /**
     * Binders from the two download services, null until each connection arrives.
     */
    private DownloadService.DownloadBinder binder;
    private AudioDownloadService.DownloadBinder binderAduio;
    /**
     * Last login time read from preferences at launch and sent by getLastLoginTime.
     */
    private String lastLoginTime;
    /**
     * Duration read by the 96K progress code, which skips all work while it is 0.
     */
    private int duration;
    /**
     * playVideo receiver. It is registered on the first resume and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set and the launch extras are read into fields before super.onCreate
        // runs, so the fields are filled by the time the base class's creation steps start.
        setContentView(R.layout.activity_course_details);
        getIntentMessage();
        super.onCreate(savedInstanceState);
    }

    // 网络状态改变
    @Override
    public void onNetChange(int netMobile) {
        // netMobile carries three states, as the toasts show: 1 for Wi-Fi, 0 for mobile data and
        // -1 for no network. Any other value shows nothing.
        if (netMobile == 1) {
            Toast.makeText(this, "连接wifi", Toast.LENGTH_SHORT).show();
        } else if (netMobile == 0) {
            // When the screen opened on Wi-Fi and the connection falls back to mobile data, a 96K
            // lesson shows the stop icon. Before any lesson has played, videoType is null, the
            // equals call throws, and the empty catch lets the toast below still run.
            if (wifi) {
                try {
                    if (videoType.equals("96K")) {
                        btnPlay.setImageResource(R.drawable.playstop_btn);
                    }
                } catch (Exception e) {
                }
            }
            Toast.makeText(this, "连接移动数据", Toast.LENGTH_SHORT).show();
        } else if (netMobile == -1) {
            Toast.makeText(this, "当前没有网络", Toast.LENGTH_SHORT).show();
        }
    }

    // 获取传入的课程参数
    private void getIntentMessage() {
        Intent intent = getIntent();
        // Missing extras fall back to 0 or false. A launch without courseId therefore asks the
        // server for course 0, and a launch without playHistoryTab never resumes a saved position.
        courseId = intent.getIntExtra("courseId", 0);
        Logs.info("CourseDetailActivity courseId=" + courseId);
        HistoryKpointId = intent.getIntExtra("HistoryKpointId", 0);
        playHistoryTab = intent.getBooleanExtra("playHistoryTab", false);
        noRecord = intent.getBooleanExtra("noRecord", false);
        // getLastLoginTime writes this key after a successful post, so this read returns what the
        // previous visit stored, or an empty string on first use.
        SharedPreferences sharedPreferences = getSharedPreferences("lastLoginTime",
                MODE_PRIVATE);
        lastLoginTime = sharedPreferences.getString("lastLoginTime", "");
    }

    public static Activity getInstence() {
        if (activity == null) {
            activity = new CourseDetailsActivity();
        }
        return activity;
    }

    @Override
    public void initView() {
        // wifi holds the connection type at start-up and is refreshed wherever playback or
        // download begins; onNetChange tests this start-up value.
        wifi = NetWorkUtils.isWIFI(this);
        dbService = DbService.getInstance(this);
        // Both download services are bound with BIND_AUTO_CREATE, so their binders reach conn and
        // connAduio. showDiaLog checks those binders to decide whether a queued item needs its
        // service started, and onDestroy unbinds both.
        Intent service = new Intent(this,
                DownloadService.class);

        bindService(service, conn,
                BIND_AUTO_CREATE);
        Intent intentAudio = new Intent(this,
                AudioDownloadService.class);
        bindService(intentAudio,
                connAduio, BIND_AUTO_CREATE);
        activity = this;
        httpClient = new AsyncHttpClient();
        fragments = new ArrayList<Fragment>();
        intent = new Intent();
        // With this preference on, starting playback, downloading or a playVideo broadcast each
        // stop with a message unless the device is on Wi-Fi at that moment.
        SharedPreferences share = getSharedPreferences("wifi", MODE_PRIVATE);
        isWifi = share.getBoolean("wifi", true);
        animation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        imageLoader = ImageLoader.getInstance();
        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        courseImage = (ImageView) findViewById(R.id.courseImage);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        topBackLayout = (LinearLayout) findViewById(R.id.topBackLayout);
        bottomBackLayout = (LinearLayout) findViewById(R.id.bottomBackLayout);
        collectLayout = (LinearLayout) findViewById(R.id.collectLayout);
        collect_image = (ImageView) findViewById(R.id.collect_image);
        downLoadLayout = (LinearLayout) findViewById(R.id.downLoadLayout);
        opinionLayout = (LinearLayout) findViewById(R.id.opinionLayout);
        shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
        playAllLayout = (RelativeLayout) findViewById(R.id.playAllLayout);
        layerImage = (ImageView) findViewById(R.id.layerImage);
        video_title_layout = (RelativeLayout) findViewById(R.id.video_title_layout);
        video_back = (ImageView) findViewById(R.id.video_back);
        video_textText = (TextView) findViewById(R.id.video_title);
        playVideoBtn = (ImageView) findViewById(R.id.playVideobtn);
        playVideostart = (ImageView) findViewById(R.id.playVideostart);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        playDuration = (TextView) findViewById(R.id.playDuration);
        playerBottomLayout = (RelativeLayout) findViewById(R.id.playerBottomLayout);
        videoDuration = (TextView) findViewById(R.id.videoDuration);
        skbProgress = (SeekBar) findViewById(R.id.skbProgress);
        bufferProgressBar = (ProgressBar) findViewById(R.id.bufferProgressBar);
        btnPlay = (ImageView) findViewById(R.id.btnPlay);
        playScreen = (ImageView) findViewById(R.id.playScreen);
        // One DWMediaPlayer serves every CC video of the screen. initPlayInfo resets it for each
        // lesson, and onDestroy releases it.
        mediaPlayer = new DWMediaPlayer();
        mediaPlayer.setScreenOnWhilePlaying(true);
        // addOnClick registers the holder's callbacks, and surfaceCreated attaches the display and
        // the prepared listener, so the player has no surface and no onPrepared call before that.
        surfaceHolder = surfaceView.getHolder();
        course_detail_rg = (RadioGroup) findViewById(R.id.course_detail_rg);
        play_change = (ImageView) findViewById(R.id.courseDetails_play_change);
        ((RadioButton) course_detail_rg.getChildAt(0)).setChecked(true);
        course_detail_rg.setOnCheckedChangeListener(this);
        collect_text = (TextView) findViewById(R.id.collect_text);
        speedAdd = (LinearLayout) findViewById(R.id.speed_add);
        speedBg = (LinearLayout) findViewById(R.id.speed_bg);
        speedBtn = (LinearLayout) findViewById(R.id.speed_btn);
        speedReduce = (LinearLayout) findViewById(R.id.speed_reduce);
        speedtv = (TextView) findViewById(R.id.speed_tv);
        // 获取转发转播的Flag
        getShare();
        // Portrait sizing at start: the player area takes the full screen width and half of it as
        // height.
        setPlayViewSize(0);
        // initFragments reads successCourse, which only getShare sets, so getShare asks for the
        // course details once its own answer is in.
        getCourseDetailsForDownload(courseId, DemoApplication.userId);
        // Runs alongside the two course requests; its answer only updates the stored login time
        // preference.
        getLastLoginTime(DemoApplication.userId, lastLoginTime);
    }

    // 获取转发转播的Flag
    private void getShare() {
        // The site flags decide two things: whether the share button is visible, and whether the
        // discussion tab and fragment exist. getCourseDetails is called after success, failure, an
        // empty body or bad JSON alike, with successCourse left false unless the flag said ON.
        httpClient.get(Address.WEBSITE_VERIFY_LIST, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        PublicEntity publicEntity = JSON.parseObject(response, PublicEntity.class);
                        boolean success = publicEntity.isSuccess();
                        EntityPublic entity = publicEntity.getEntity();
                        String verifyTranspond = entity.getVerifyTranspond();
                        String verifyCourseDiscuss = entity.getVerifyCourseDiscuss();
                        if (success) {
                            // Both flags are compared with "ON" and any other value hides the
                            // control. A null flag throws into the empty catch, which leaves the
                            // earlier visibility in place.
                            if (verifyTranspond.equals("ON")) {
                                shareLayout.setVisibility(View.VISIBLE);
                            } else {
                                shareLayout.setVisibility(View.GONE);
                            }
                            if (verifyCourseDiscuss.equals("ON")) {
                                successCourse = true;
                                // Child 2 of the radio group is the discussion tab. Hiding it
                                // keeps the tabs in step with the pager, which gets a third page
                                // only when successCourse is true.
                                RadioButton radioButton = (RadioButton) course_detail_rg.getChildAt(2);
                                radioButton.setVisibility(View.VISIBLE);
                            } else {
                                successCourse = false;
                                RadioButton radioButton = (RadioButton) course_detail_rg.getChildAt(2);
                                radioButton.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                getCourseDetails(courseId, DemoApplication.userId);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                getCourseDetails(courseId, DemoApplication.userId);
            }
        });
    }

    // 获取课程详情的信息
    private void getCourseDetailsForDownload(int courseId, int userId) {

        // Posts the same course details request as getCourseDetails but keeps the whole response
        // as a PublicEntity for the download chooser. Until the answer arrives, or if the request
        // fails, the field stays null.
        RequestParams params = new RequestParams();
        params.put("courseId", courseId);
        params.put("userId", userId);
        Log.i("lala", Address.COURSE_DETAILS + "?" + params.toString());
        httpClient.post(Address.COURSE_DETAILS, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (!TextUtils.isEmpty(response)) {
                    // No success check is made here; whatever the server returned is kept for the
                    // chooser.
                    courseDetailsForDownload = JSON.parseObject(response, PublicEntity.class);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    // 获取课程详情的信息
    private void getCourseDetails(int courseId, int userId) {

        RequestParams params = new RequestParams();
        params.put("courseId", courseId);
        params.put("userId", userId);
        Logs.info("课程详情:" + Address.COURSE_DETAILS + params);
        httpClient.post(Address.COURSE_DETAILS, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // Only the "entity" object of the response is mapped to CourseDetailBean.
                        // Any parse failure or missing field lands in the empty catch, and the
                        // tabs are then never built.
                        JSONObject jsonObjectAll = JSON.parseObject(response);
                        JSONObject jsonObject = jsonObjectAll.getJSONObject("entity");
                        publicEntity = JSON.parseObject(jsonObject.toJSONString(), CourseDetailBean.class);
                        video_textText.setText(publicEntity.getCourse().getName());
                        fav = publicEntity.isIsFav();
                        // A guest (userId 0) always sees the grey icon; signed-in users see the
                        // icon that fav selects.
                        if (DemoApplication.userId == 0) {
                            collect_image.setBackgroundResource(R.drawable.collect);
                            collect_text.setTextColor(getResources().getColor(R.color.color_B3B3B3));
                        } else {
                            if (fav) {
                                collect_image.setBackgroundResource(R.drawable.collect);
                                collect_text.setTextColor(getResources().getColor(R.color.color_B3B3B3));
                            } else {
                                collect_image.setBackgroundResource(R.drawable.collect_yes);
                                collect_text.setTextColor(getResources().getColor(R.color.color_FF9704));
                            }
                        }
                        isok = publicEntity.isIsok();

                        course = publicEntity.getCourse();
                        // The cover image is loaded from Address.IMAGE_NET followed by the
                        // course's mobile logo path.
                        imageLoader.displayImage(Address.IMAGE_NET + course.getMobileLogo(), courseImage, HttpUtils.getDisPlay());
                        // initFragments has to run after getShare has set successCourse, so that
                        // the discussion page is added only when its tab is shown. The same bundle
                        // object is handed to each fragment.
                        initFragments();
                        // 给每一个fragment传入课程详情
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("courseDetailBean", publicEntity);
                        courseRecommendFragment.setArguments(bundle);
                        courseSectionFragment.setArguments(bundle);
                        if (successCourse) {
                            courseDiscussFragment.setArguments(bundle);
                        }
                        // Keeping every page alive off-screen means the fragments are created once
                        // and are not rebuilt when the user swipes between tabs.
                        viewPager.setOffscreenPageLimit(fragments.size());
                        CoursePagerAdapater pagerAdapater = new CoursePagerAdapater(getSupportFragmentManager(), fragments);
                        viewPager.setAdapter(pagerAdapater);
                        // 历史记录
                        if (playHistoryTab) {
                            // History launch: the saved play time of HistoryKpointId becomes
                            // lastPosition, and verification then starts that lesson on the CC
                            // path, where onPrepared seeks to it. A stored time that is not a
                            // whole number throws and skips the resume.
                            String playTime = dbService.getPlayTime(HistoryKpointId);
                            lastPosition = Integer.valueOf(playTime);
                            historyPlayType = dbService.getPlayType(HistoryKpointId);
                            // 验证播放节点的接口
                            verificationPlayVideo(DemoApplication.userId, HistoryKpointId);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    // 验证播放节点的接口
    private void verificationPlayVideo(int userId, int kpointId) {
        // Asks the server whether the user may play kpointId. On success it keeps the answer in
        // entityPublic and routes by fileType: VIDEO goes to getPlayVideoType, AUDIO goes to the
        // local or 96K audio player, and anything else opens the picture-and-text screen. A
        // refusal shows a message, and failures and bad JSON do nothing.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("kpointId", kpointId);
        Logs.info("验证播放节点的接口:" + Address.VERIFICATION_PLAY + "?" + params.toString());
        httpClient.post(Address.VERIFICATION_PLAY, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        PublicEntity publicEntity = JSON.parseObject(response, PublicEntity.class);
                        String message = publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
                            entityPublic = publicEntity.getEntity();
                            // 记录历史
                            if (playHistoryTab) {
                                // playHistoryTab comes from the launch intent and is not cleared
                                // in this class. While it is set, every successful verification
                                // takes this branch and goes straight to the CC video path with
                                // click_change_tab set.
                                click_change_tab = true;
                                CourseDetailsActivity.this.kpointId = HistoryKpointId;
                                playVideoType(entityPublic);
                            } else {
                                String fileType = entityPublic.getFileType();
                                String type = entityPublic.getVideoType();
                                if (!TextUtils.isEmpty(fileType)) {
                                    // A newly verified lesson starts unfinished, so the play
                                    // buttons pause or resume it rather than restarting it.
                                    playFinish = false;
                                    //VIDEO or AUDIO
                                    if ("VIDEO".equals(fileType)) {
                                        // Only 96K items show the audio/video switch and the speed
                                        // control. change_tab false with the audio logo means the
                                        // next switch tap plays audio.
                                        if ("96K".equals(entityPublic.getVideoType())) {
                                            play_change.setVisibility(View.VISIBLE);
                                            speedBtn.setVisibility(View.VISIBLE);
                                            change_tab = false;
                                            playType = "Video";
                                            play_change.setBackgroundResource(R.drawable.audio_logo);
                                        } else {
                                            play_change.setVisibility(View.GONE);
                                            speedBtn.setVisibility(View.GONE);

                                        }
                                        // Stops any local audio still playing before the video
                                        // path takes over.
                                        if (audioMediaPlayer != null)
                                            audioMediaPlayer.stop();
                                        getPlayVideoType(entityPublic);
                                    } else if ("AUDIO".equals(fileType)) {
                                        btnPlay.setVisibility(View.VISIBLE);
                                        if ("96K".equals(entityPublic.getVideoType())) {
                                            play_change.setVisibility(View.VISIBLE);
                                            // change_tab true with the video logo means the next
                                            // switch tap plays this item as video.
                                            change_tab = true;
                                            playType = "Audio";
                                            play_change.setBackgroundResource(R.drawable.video_logo);
                                        } else {
                                            play_change.setVisibility(View.GONE);
                                        }
                                        // haveVideo and haveAudio start true and are not changed
                                        // in this class, so this branch always runs. A "LOCAL"
                                        // video type plays the file through MediaPlayer, and any
                                        // other type goes through the 96K polling path.
                                        if (haveVideo & haveAudio) {
                                            if (type.equals("LOCAL")) {
                                                playAudio(entityPublic);
                                            } else {
                                                // Clearing isAudio268Stop lets the 96K poller update
                                                // progress, while isAudioStop true keeps initPlay's
                                                // timer task from sending ticks.
                                                isAudio268Stop = false;
                                                isAudioStop = true;
                                                getAudioPlay268(entityPublic);
                                            }
                                        }
                                    } else {
                                        // 播放图文
                                        playAtlasType(DemoApplication.userId, entityPublic);
                                    }
                                }
                            }
                        } else {
                            // isok true means the user holds the course, so a refusal means the
                            // lesson itself cannot play. Otherwise the server's message is shown
                            // to guests and signed-in users alike.
                            if (isok) {
                                ConstantUtils.showMsg(CourseDetailsActivity.this, "该视频无法播放");
                            } else if (DemoApplication.userId == 0) {
                                ConstantUtils.showMsg(CourseDetailsActivity.this, message);
                            } else {
                                ConstantUtils.showMsg(CourseDetailsActivity.this, message);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    private void initFragments() {
        // Appends to the list created in initView. The order, recommend, then section, then
        // discussion, matches the radio buttons' child order used by onPageSelected and
        // onCheckedChanged. The discussion fragment is created either way but joins the list only
        // when successCourse is true.
        courseRecommendFragment = new CourseRecommendFragment();
        courseSectionFragment = new CourseSectionFragment();
        courseDiscussFragment = new CourseDiscussFragment();
        fragments.add(courseRecommendFragment);
        fragments.add(courseSectionFragment);

        if (successCourse) {
            fragments.add(courseDiscussFragment);
        }
    }

    @Override
    public void addOnClick() {
        topBackLayout.setOnClickListener(this);
        bottomBackLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        downLoadLayout.setOnClickListener(this);
        opinionLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        video_back.setOnClickListener(this);

        playVideoBtn.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
        surfaceView.setOnClickListener(this);
        // surfaceCreated is where the prepared and buffering listeners are set, so this
        // registration is what lets onPrepared run at all.
        surfaceHolder.addCallback(this);
        skbProgress.setOnSeekBarChangeListener(this);
        btnPlay.setOnClickListener(this);
        playScreen.setOnClickListener(this);
        play_change.setOnClickListener(this);
        playVideostart.setOnClickListener(this);
        speedBtn.setOnClickListener(this);
        speedAdd.setOnClickListener(this);
        speedReduce.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first, then the view id picks the action; ids not listed here do
        // nothing further.
        switch (v.getId()) {
            case R.id.topBackLayout:
                finish();
                break;
            // 点击SurfaceView
            case R.id.surfaceView:
                // A tap hides a visible overlay. It shows the overlay only once a video or audio
                // lesson has started.
                if (playerBottomLayout.getVisibility() == View.VISIBLE) {
                    playerBottomLayout.setVisibility(View.GONE);
                    video_title_layout.setVisibility(View.GONE);
                } else if (isVideo || isAudio) {
                    playerBottomLayout.setVisibility(View.VISIBLE);
                    video_title_layout.setVisibility(View.VISIBLE);
                }
                if (visible_gone == null) {
                    visible_gone = new Timer();
                }
                // Resetting the count to 5 gives the overlay about five more seconds before
                // handler case 3 hides it. The shared one-second ticker is scheduled only once,
                // guarded by isStart.
                overlayCountdown = 5;
                if (isStart) {
                    isStart = false;
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.obtainMessage(3).sendToTarget();
                        }
                    }, 0, 1000);
                }
                break;
            case R.id.video_back:
                // In landscape, the back arrow returns to portrait instead of closing the screen.
                if (screenOrientation == 0) {
                    finish();
                } else if (screenOrientation == 1) {
                    setScreenOrientation(0);
                }
                break;
            case R.id.speed_btn:
                if (speedIsShow) {
                    speedBg.setVisibility(View.GONE);
                    speedIsShow = false;
                } else {
                    speedBg.setVisibility(View.VISIBLE);
                    speedIsShow = true;
                }
                break;
            case R.id.speed_reduce:
                // Speed is stepped with BigDecimal so that the text stays exact: "1.5" minus 0.1
                // gives "1.4" rather than a long binary fraction. Each result keeps one decimal
                // place, which lets the string bounds match.
                if (speedNum.equals("1.0")) {
                    Toast.makeText(this, "已经达到最小值", Toast.LENGTH_SHORT).show();
                } else {
                    BigDecimal step = new BigDecimal("0.1");
                    BigDecimal speed = new BigDecimal(speedNum);
                    BigDecimal newSpeed = speed.subtract(step);
                    speedNum = "" + newSpeed;
                    speedtv.setText("" + newSpeed);
                }
                break;
            case R.id.speed_add:
                // The upper bound is checked as text, which works because 1.9 plus 0.1 gives "2.0"
                // with its scale of one kept, not "2".
                if (speedNum.equals("2.0")) {
                    Toast.makeText(this, "已经达到最大值", Toast.LENGTH_SHORT).show();
                } else {
                    BigDecimal step = new BigDecimal("0.1");
                    BigDecimal speed = new BigDecimal(speedNum);
                    BigDecimal newSpeed = step.add(speed);
                    speedNum = "" + newSpeed;
                    speedtv.setText("" + newSpeed);
                }
                break;
            // 切换音视频
            case R.id.courseDetails_play_change:
                // change_tab true means audio is current, so this tap plays video. The stop flags
                // are swapped so that the 96K audio poller pauses and initPlay's ticks may run,
                // and click_change_tab makes the progress code use lastPosition.
                if (change_tab) {
                    click_change_tab = true;
                    isAudio268Stop = true;
                    isAudioStop = false;
                    change_tab = false;
                    play_change.setBackgroundResource(R.drawable.audio_logo);
                    playVideo(entityPublic);// 播放视频
                } else {
                    click_change_tab = true;
                    isAudio268Stop = false;
                    isAudioStop = true;
                    change_tab = true;
                    play_change.setBackgroundResource(R.drawable.video_logo);
                    getAudioPlay268(entityPublic);// 播放音频
                }
                break;
            case R.id.playVideobtn:
                // 96K音频还是音频
                if (isAudio) {
                    // 96K音频
                    if (videoType.equals("96K")) {
                        // For 96K audio the button only flips isAudio268Stop, which pauses or
                        // resumes the polling thread's updates. Once the end was reached, it
                        // restarts the lesson through getAudioPlay268.
                        if (isAudio268Stop) {
                            isAudio268Stop = false;
                            btnPlay.setImageResource(R.drawable.player_btn);// 播放
                        } else {
                            if (playFinish) {
                                playFinish = false;
                                isAudio268Stop = false;
                                isAudioStop = true;
                                getAudioPlay268(entityPublic);
                            } else {
                                isAudio268Stop = true;
                                btnPlay.setImageResource(R.drawable.playstop_btn);// 停止
                            }
                        }
                        // 音频
                    } else {
                        // isAudioStop true means this button paused the local MediaPlayer;
                        // resuming also calls the section fragment's clickInitCourseSection. After
                        // the end, playAudio builds a new player from the start.
                        if (isAudioStop) {
                            isAudioStop = false;
                            audioMediaPlayer.start();
                            btnPlay.setImageResource(R.drawable.player_btn);// 播放
                            courseSectionFragment.clickInitCourseSection();
                        } else {
                            if (playFinish) {
                                playFinish = false;
                                playAudio(entityPublic);
                            } else {
                                isAudioStop = true;
                                audioMediaPlayer.pause();
                                btnPlay.setImageResource(R.drawable.playstop_btn);// 停止
                            }
                        }
                    }
                    // 视频
                } else {
                    // Video taps do nothing before onPrepared. A 96K video returns right after the
                    // overlay is shown, so this button cannot pause it.
                    if (isPrepared) {
                        playerBottomLayout.setVisibility(View.VISIBLE);
                        video_title_layout.setVisibility(View.VISIBLE);
                        if (videoType.equals("96K")) {
                            return;
                        }
                        // 暂停状态
                        if (mediaPlayer.isPlaying()) {
                            // ispause records the user's choice, so that onPrepared starts
                            // playback after a surface rebuild only if the video was playing.
                            ispause = false;
                            mediaPlayer.pause();
                            btnPlay.setImageResource(R.drawable.playstop_btn);// 停止
                        }
                        // 停止状态
                        else {
                            // After the end, a fresh handler and timer task are built, and the
                            // same videoUrl is prepared again from the start.
                            if (playFinish) {
                                playFinish = false;
                                btnPlay.setImageResource(R.drawable.player_btn);// 播放
                                initPlayHander();
                                initPlayInfo();
                            } else {
                                mediaPlayer.start();
                                ispause = true;
                                btnPlay.setImageResource(R.drawable.player_btn);// 播放
                                courseSectionFragment.clickInitCourseSection();
                            }
                        }
                    }
                }
                break;
            case R.id.playVideostart:
                // Starting from the cover plays the first lesson of the first chapter. For
                // example, chapters with child ids [12, 13] and [20] give kpointId 12. With no
                // chapters or no lessons, kpointId stays 0 and the server is asked about id 0.
                try {
                    if (publicEntity != null) {
                        // 判断当前网络状态
                        wifi = NetWorkUtils.isWIFI(CourseDetailsActivity.this);
                        if (isWifi && !wifi) {
                            ConstantUtils.showMsg(CourseDetailsActivity.this, "请在wifi下观看和下载");
                            return;
                        }
                        kpointId = 0;
                        if (publicEntity.getCourseKpoints().size() > 0) {
                            if (publicEntity.getCourseKpoints().get(0).getChildKpoints().size() > 0) {
                                kpointId = publicEntity.getCourseKpoints()
                                        .get(0).getChildKpoints().get(0).getId();
                            }
                        }
                        courseName = publicEntity.getCourse().getName();
                        click_change_tab = false;
                        playVideostart.setVisibility(View.GONE);
                        verificationPlayVideo(DemoApplication.userId, kpointId);
                    }
                } catch (Exception e) {
                }
                break;
            // Same state machine as playVideobtn, but it neither shows the overlay nor calls the
            // section fragment when resuming.
            case R.id.btnPlay:
                // 音频
                if (isAudio) {
                    // 96K音频
                    if (videoType.equals("96K")) {
                        if (isAudio268Stop) {
                            isAudio268Stop = false;
                            btnPlay.setImageResource(R.drawable.player_btn);// 播放
                        } else {
                            if (playFinish) {
                                playFinish = false;
                                isAudio268Stop = false;
                                isAudioStop = true;
                                getAudioPlay268(entityPublic);
                            } else {
                                isAudio268Stop = true;
                                btnPlay.setImageResource(R.drawable.playstop_btn);// 停止
                            }
                        }
                        // 音频
                    } else {
                        if (isAudioStop) {
                            isAudioStop = false;
                            audioMediaPlayer.start();
                            btnPlay.setImageResource(R.drawable.player_btn);// 播放
                        } else {
                            if (playFinish) {
                                playFinish = false;
                                playAudio(entityPublic);
                            } else {
                                isAudioStop = true;
                                audioMediaPlayer.pause();
                                btnPlay.setImageResource(R.drawable.playstop_btn);// 停止
                            }
                        }
                    }
                    // 视频
                } else {
                    if (isPrepared) {
                        if (videoType.equals("96K")) {
                            return;
                        }
                        // 暂停状态
                        if (mediaPlayer.isPlaying()) {
                            ispause = false;
                            mediaPlayer.pause();
                            btnPlay.setImageResource(R.drawable.playstop_btn);// 停止
                        }
                        // 停止状态
                        else {
                            if (playFinish) {
                                playFinish = false;
                                btnPlay.setImageResource(R.drawable.player_btn);// 播放
                                initPlayHander();
                                initPlayInfo();
                            } else {
                                mediaPlayer.start();
                                ispause = true;
                                btnPlay.setImageResource(R.drawable.player_btn);// 播放
                            }
                        }
                    }
                }
                break;
            case R.id.playScreen:
                // Toggles between portrait (0) and landscape (1).
                if (screenOrientation == 0) {
                    setScreenOrientation(1);
                } else if (screenOrientation == 1) {
                    setScreenOrientation(0);
                }
                break;
            // 下载课程
            case R.id.downLoadLayout:
                // Download runs two independent steps. First, the current lesson is checked with
                // the download variant of verificationPlayVideo. Then, for a free course or a paid
                // one the user holds, the chooser opens after the storage permission check.
                if (publicEntity != null) {
                    // 判断当前网络状态
                    wifi = NetWorkUtils.isWIFI(CourseDetailsActivity.this);
                    if (isWifi && !wifi) {
                        ConstantUtils.showMsg(CourseDetailsActivity.this, "请在wifi下观看和下载");
                        return;
                    }
                    try {
                        if (kpointId == 0) {
                            ConstantUtils.showMsg(CourseDetailsActivity.this, "没有当前下载视频");
                        } else {
                            // The lesson bean is found by groupPosition and childPosition, which
                            // default to the first lesson until a broadcast sets them. A position
                            // outside the lists throws, and the empty catch skips the check but
                            // not the chooser below.
                            CourseDetailBean.CourseKpointsBean entityCourse = publicEntity.getCourseKpoints().get(groupPosition).getChildKpoints().get(childPosition);
                            String name = publicEntity.getCourseKpoints().get(groupPosition).getName();
                            verificationPlayVideo(DemoApplication.userId, kpointId, entityCourse, groupPosition, name);
                        }
                    } catch (Exception e) {
                    }

                    // isPay 1 is a paid course, so the chooser opens only when isIsok says the
                    // user owns it. isPay 0 opens it directly, and any other value does nothing.
                    if (course.getIsPay() == 1) {
                        // 0免费课程  1收费课程
                        if (publicEntity.isIsok()) {

                            requestPermission();
                        } else {
                            Toast.makeText(CourseDetailsActivity.this, "请先购买",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (course.getIsPay() == 0) {
                        requestPermission();
                    }
                }
                break;
            // 点击收藏
            case R.id.collectLayout:
                // Guests are sent to LoginActivity; otherwise fav chooses between adding and
                // cancelling the collection.
                if (DemoApplication.userId == 0) {
                    intent.setClass(CourseDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (fav) {
                        getAddCourseCollect(courseId, DemoApplication.userId);
                    } else {
                        cancelCollect(DemoApplication.userId, courseId);
                    }
                }
                break;
            // 点击分享
            case R.id.shareLayout:
                // The share dialog is built once with the course and then reused. With
                // setCancelable(false), the back key does not close it.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this, R.style.custom_dialog);
                    shareDialog.setEntityCourse(course, true, false, false);
                    shareDialog.setCancelable(false);
                    shareDialog.show();
                } else {
                    shareDialog.show();
                }
                break;
            // 点击退出
            case R.id.bottomBackLayout:
                finish();
                break;
            // 点击意见反馈
            case R.id.opinionLayout:
                Intent intent = new Intent(this, OpinionFeedbackActivity.class);
                startActivity(intent);
                break;
        }
    }

    // 请求权限
    private void requestPermission() {
        // From Android 6.0 on, write access to external storage must be granted at run time. A
        // missing grant is requested with code 0, which onRequestPermissionsResult matches; older
        // versions open the chooser directly with courseDetailsForDownload as "publicEntity".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // 没有权限，申请权限。
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            } else {//有权限直接进入下载选择
                Intent downLoad_intent = new Intent(
                        CourseDetailsActivity.this,
                        DownLoadSelectActivity.class);
                downLoad_intent.putExtra("publicEntity",
                        courseDetailsForDownload);
                startActivity(downLoad_intent);
            }
        } else {
            Intent downLoad_intent = new Intent(
                    CourseDetailsActivity.this,
                    DownLoadSelectActivity.class);
            downLoad_intent.putExtra("publicEntity",
                    courseDetailsForDownload);
            startActivity(downLoad_intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // Only a first result of granted opens the chooser. An empty result, which Android
            // returns when the request is interrupted, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//有权限，进入下载选择。
                Intent downLoad_intent = new Intent(
                        CourseDetailsActivity.this,
                        DownLoadSelectActivity.class);
                downLoad_intent.putExtra("publicEntity",
                        courseDetailsForDownload);
                startActivity(downLoad_intent);
            } else {
                ConstantUtils.showMsg(CourseDetailsActivity.this, "下载功能将不能使用");
            }
        }
    }

    // 取消收藏课程
    private void cancelCollect(int userId, int courseId) {
        // On success, fav goes back to true and the icon to grey, so the next tap adds the course
        // again. A refusal only shows the server message and leaves the state as it was.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("courseId", courseId);
        Log.i("lala", Address.DELETE_COURSE_COLLECT + "?" + params);
        httpClient.post(Address.CANCEL_COLLECT, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String response) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                PublicEntity publicEntity = JSON.parseObject(
                                        response, PublicEntity.class);
                                String message = publicEntity.getMessage();
                                if (publicEntity.isSuccess()) {
                                    ConstantUtils.showMsg(CourseDetailsActivity.this,
                                            message);
                                    fav = true;
                                    collect_image
                                            .setBackgroundResource(R.drawable.collect);
                                    collect_text
                                            .setTextColor(getResources().getColor(
                                                    R.color.color_B3B3B3));
                                } else {
                                    ConstantUtils.showMsg(CourseDetailsActivity.this,
                                            message);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {

                    }
                });
    }

    // 获取播放视频类型
    private void getPlayVideoType(final EntityPublic entityPublic) {
        // A GET to the play-type endpoint gates video start: only a successful answer goes on. The
        // lesson's own videoType then picks CC, which uses the surface and DWMediaPlayer, or 96K,
        // which goes through initPlay. Other types, failures and bad JSON play nothing.
        httpClient.get(Address.GET_PLAYVIDEO_TYPE, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        PublicEntity playTypeEntity = JSON.parseObject(
                                response, PublicEntity.class);
                        if (playTypeEntity.isSuccess()) {
                            playTypeEntity.getEntity();
                            String videoType = entityPublic.getVideoType();
                            if ("CC".equals(videoType)) {
                                playVideoType(entityPublic);// 播放CC视频
                            } else if ("96K".equals(videoType)) {
                                // A 96K video sets isAudioStop false so that initPlay's timer task
                                // may send ticks, and sets isAudio268Stop true so that any 96K
                                // audio poller stops updating.
                                isAudio268Stop = true;
                                isAudioStop = false;
                                playVideo(entityPublic);// 播放96K视频
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {

            }
        });
    }

    // 播放CC视频
    private void playVideoType(EntityPublic entityPublic) {
        // Switches the header to video: the cover and layer are hidden, and the spinner stays
        // until onPrepared. Only a "CC" type builds the progress handler and prepares the player.
        // An empty type shows a message and leaves the spinner showing.
        isVideo = true;
        isAudio = false;
        videoUrl = entityPublic.getVideoUrl();
        playVideostart.setVisibility(View.GONE);
        courseImage.setVisibility(View.GONE);
        layerImage.setVisibility(View.GONE);
        bufferProgressBar.setVisibility(View.VISIBLE);
        playScreen.setVisibility(View.VISIBLE);
        btnPlay.setImageResource(R.drawable.player_btn);
        videoType = entityPublic.getVideoType();
        if (TextUtils.isEmpty(videoType)) {
            ConstantUtils.showMsg(CourseDetailsActivity.this, "视频类型无返回");
            return;
        } else if (videoType.equals("CC")) {
            surfaceView.setVisibility(View.VISIBLE);
            // initPlayHander has to run first, because initPlayInfo schedules the timerTask that
            // initPlayHander has just created.
            initPlayHander();
            initPlayInfo();
        }
    }

    // 播放96K视频
    private void playVideo(EntityPublic entityPublic) {
        // 96K video path: it sets the same view state as playVideoType but hides the surface and
        // calls initPlay. initPlay builds a progress handler and timer task and prepares no
        // player.
        isVideo = true;
        isAudio = false;
        videoUrl = entityPublic.getVideoUrl();
        playVideostart.setVisibility(View.GONE);
        courseImage.setVisibility(View.GONE);
        layerImage.setVisibility(View.GONE);
        bufferProgressBar.setVisibility(View.VISIBLE);
        playScreen.setVisibility(View.VISIBLE);
        btnPlay.setImageResource(R.drawable.player_btn);
        playType = "Video";
        videoType = entityPublic.getVideoType();
        if (TextUtils.isEmpty(videoType)) {
            ConstantUtils.showMsg(CourseDetailsActivity.this, "视频类型无返回");
            return;
        } else {
            surfaceView.setVisibility(View.GONE);
            initPlay();// 播放
        }

    }

    // 播放音频
    private void playAudio(EntityPublic entityPublic) {
        // Plays the lesson's file through a new MediaPlayer and starts a polling thread. The
        // thread sleeps a second and, while the player is playing, posts the time labels and the
        // seek bar update to the UI thread.
        voiceUrl = entityPublic.getVideoUrl();
        videoType = entityPublic.getVideoType();
        if (TextUtils.isEmpty(voiceUrl)) {
            ConstantUtils.showMsg(CourseDetailsActivity.this, "无音频文件");
            return;
        } else {
            isAudio = true;
            isVideo = false;
            playVideostart.setVisibility(View.GONE);
            courseImage.setVisibility(View.GONE);
            layerImage.setVisibility(View.VISIBLE);
            btnPlay.setImageResource(R.drawable.player_btn);
            layerImage.setBackgroundResource(R.drawable.audio_bg);
            playScreen.setVisibility(View.GONE);
            if (audioMediaPlayer != null) {
                // The previous player is reset before it is replaced, so its sound stops.
                audioMediaPlayer.reset();
            }
            // MediaPlayer.create prepares the stream before it returns, so this call waits while
            // the network source is opened.
            audioMediaPlayer = MediaPlayer.create(CourseDetailsActivity.this,
                    Uri.parse(Address.IMAGE_NET + voiceUrl));
            // create gives null when the file cannot be prepared (e.g. no network); the buttons
            // then leave the missing player alone.
            if (audioMediaPlayer == null) {
                isAudio = false;
                ConstantUtils.showMsg(CourseDetailsActivity.this, "无法播放此音频，请检查网络状态");
                return;
            }
            audioMediaPlayer.start();
            // isStop true keeps this thread running. The end of the file, a playVideo broadcast or
            // onDestroy sets it false.
            isStop = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isStop) {
                        try {
                            Thread.sleep(1000);
                            if (audioMediaPlayer.isPlaying()) {
                                runOnUiThread(new Runnable() {//告诉主线程执行任务
                                    public void run() {
                                        int position = audioMediaPlayer.getCurrentPosition();
                                        int duration = audioMediaPlayer.getDuration();
                                        if (duration > 0) {
                                            // The last second counts as finished. With a duration
                                            // of 60000 ms, a position of 59200 plus 1000 is at
                                            // least 60000, so playFinish is set, the loop ends,
                                            // the stop icon shows, and the next tap replays from
                                            // the start.
                                            if (position + 1000 >= duration) {// 判断是否播放完毕
                                                playFinish = true;
                                                isStop = false;
                                                btnPlay.setImageResource(R.drawable.playstop_btn);// 停止
                                            }
                                            // Maps milliseconds to the bar's range: with max 100,
                                            // position 30000 and duration 120000, pos is 100 ×
                                            // 30000 / 120000 = 25.
                                            long pos = skbProgress.getMax()
                                                    * position / duration;
                                            String millsecondsToStr = ParamsUtil
                                                    .millsecondsToStr(position);// 已播放的时间

                                            playDuration
                                                    .setText(ParamsUtil
                                                            .millsecondsToStr(audioMediaPlayer
                                                                    .getCurrentPosition()));// 设置已播放的时间
                                            videoDuration
                                                    .setText(ParamsUtil
                                                            .millsecondsToStr(audioMediaPlayer
                                                                    .getDuration()));// 设置总时间
                                            skbProgress.setProgress((int) pos);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    // 播放268音频
    public void getAudioPlay268(EntityPublic entityPublic) {

        // 96K audio path. No player is created here: the view switches to audio, any local
        // MediaPlayer is stopped, and a thread wakes each second. While isAudio268Stop is false it
        // posts an update that marks the end, saves a "268Audio" Note for kpointId and moves the
        // seek bar. The one Note object made per call is saved again on every tick.
        final Note entity = new Note();
        videoUrl = entityPublic.getVideoUrl();
        videoType = entityPublic.getVideoType();
        if (TextUtils.isEmpty(videoUrl)) {
            ConstantUtils.showMsg(CourseDetailsActivity.this, "无音频文件");
            return;
        } else {
            isAudio = true;
            isVideo = false;
            playVideostart.setVisibility(View.GONE);
            courseImage.setVisibility(View.GONE);
            layerImage.setVisibility(View.VISIBLE);
            btnPlay.setImageResource(R.drawable.player_btn);
            layerImage.setBackgroundResource(R.drawable.audiostate);
            bufferProgressBar.setVisibility(View.VISIBLE);
            playScreen.setVisibility(View.GONE);
            playType = "Audio";
            // Stops the local audio player so that it does not keep playing under the 96K lesson.
            if (audioMediaPlayer != null) {
                audioMediaPlayer.stop();
            }
            isStop = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isStop) {
                        try {
                            Thread.sleep(1000);
                            if (!isAudio268Stop) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (click_change_tab) {
                                            // After a switch or a history launch, position stays
                                            // pinned to lastPosition.
                                            position = lastPosition;
                                        }
                                        // Nothing is shown or saved while the duration field is 0.
                                        if (duration > 0) {
                                            if (position + 1000 >= duration) {// 判断是否播放完毕
                                                playFinish = true;
                                                isStop = false;
                                                btnPlay.setImageResource(R.drawable.playstop_btn);// 停止
                                            }
                                            long pos = skbProgress.getMax()
                                                    * position / duration;

                                            entity.setId((long) kpointId);
                                            entity.setName(courseName);
                                            entity.setText("268Audio");
                                            dbService.saveNote(entity);
                                            skbProgress.setProgress((int) pos);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    private void playAudioType() {
    }


    // 播放图文
    private void playAtlasType(int userId, EntityPublic entityPublic) {
        // Setting isVoice here makes onError skip its next alert. The web view screen gets the
        // userId, the lesson's kpointId and the course name.
        isVoice = true;
        intent.setClass(this, WebViewCoursePlay.class);
        intent.putExtra("userId", userId);
        intent.putExtra("kpointId", entityPublic.getKpointId());
        intent.putExtra("courseName", publicEntity.getCourse().getName());
        startActivity(intent);
    }

    // 点击播放提示
    public void getAlerDialog() {
        // Offers to buy the course. Confirming opens ConfirmOrderActivity with the course details
        // as "publicEntity", and a failure to start it is swallowed.
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("温馨提示！")
                .setMessage("您未购买该课程,是否购买该课程!").setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // 购买课程
                            Intent pay_intent = new Intent(CourseDetailsActivity.this,
                                    ConfirmOrderActivity.class);
                            pay_intent.putExtra("publicEntity", publicEntity);
                            startActivity(pay_intent);
                        } catch (Exception e) {
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    // 收藏本课程
    private void getAddCourseCollect(int courseId, int userId) {
        // Any non-empty answer, whatever its success flag, sets fav false and the orange icon, so
        // the next tap cancels. The server message is shown either way.
        RequestParams params = new RequestParams();
        params.put("courseId", courseId);
        params.put("userId", userId);
        Logs.info("添加课程收藏:" + Address.ADD_COURSE_COLLECT + params);
        httpClient.post(Address.ADD_COURSE_COLLECT, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        PublicEntity collectEntity = JSON.parseObject(response,
                                PublicEntity.class);
                        String message = collectEntity.getMessage();
                        ConstantUtils.showMsg(CourseDetailsActivity.this, message);
                        fav = false;
                        collect_image.setBackgroundResource(R.drawable.collect_yes);
                        collect_text.setTextColor(getResources().getColor(
                                R.color.color_FF9704));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    // 播放
    private void initPlay() {
        // Builds the 96K video progress handler and its timer task. The task sends a tick only
        // while isPrepared is true and isAudioStop is false. Each tick with a positive duration
        // field marks the end, saves a "268Video" Note with comment "1000" once finished, and
        // moves the seek bar.
        final Note entity = new Note();
        playerHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (click_change_tab) {
                    position = lastPosition;
                }
                if (duration > 0) {
                    if (position + 1000 >= duration) {// 判断是否播放完毕
                        playFinish = true;
                        btnPlay.setImageResource(R.drawable.playstop_btn);// 停止
                    }
                    long pos = skbProgress.getMax() * position / duration;

                    entity.setId((long) kpointId);
                    entity.setName(courseName);
                    entity.setText("268Video");
                    if (playFinish) {
                        entity.setComment("1000");
                    }
                    dbService.saveNote(entity);
                    skbProgress.setProgress((int) pos);
                }
            }
        };
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (isPrepared && !isAudioStop) {
                    playerHandler.sendEmptyMessage(0);
                }
            }
        };
    }

    // 拖拽条滚动
    private void initPlayHander() {
        // Builds the CC video progress handler and its timer task, which initPlayInfo schedules.
        // Each tick reads the position, or seeks to lastPosition while click_change_tab is set,
        // then updates the elapsed-time label and the bar. It saves a "ccVideo" Note with the
        // position in ms as comment, or "1000" once within the last second, plus the formatted
        // time.
        final Note entity = new Note();
        playerHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (mediaPlayer != null) {
                    if (click_change_tab) {
                        mediaPlayer.seekTo(lastPosition);
                        position = lastPosition;
                    } else {
                        position = mediaPlayer.getCurrentPosition();
                    }
                    // This local duration shadows the field, so the CC ticks use the player's own
                    // duration.
                    int duration = mediaPlayer.getDuration();
                    if (duration > 0) {
                        if (position + 1000 >= duration) {// 判断是否播放完毕
                            playFinish = true;
                            btnPlay.setImageResource(R.drawable.playstop_btn);// 停止
                        }
                        long pos = skbProgress.getMax() * position / duration;

                        playDuration.setText(ParamsUtil
                                .millsecondsToStr(mediaPlayer
                                        .getCurrentPosition()));// 设置已播放的时间

                        entity.setId((long) kpointId);
                        entity.setName(courseName);
                        entity.setText("ccVideo");
                        if (playFinish) {
                            entity.setComment("1000");
                        } else {
                            entity.setComment(mediaPlayer.getCurrentPosition() + "");
                        }
                        entity.setTime(ParamsUtil
                                .millsecondsToStr(mediaPlayer
                                        .getCurrentPosition()));
                        dbService.saveNote(entity);
                        skbProgress.setProgress((int) pos);
                    }
                }
            }
        };
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (isPrepared) {
                    playerHandler.sendEmptyMessage(0);
                }
            }
        };
    }

    private void initPlayInfo() {
        // Timer.schedule throws IllegalStateException for a task that was already scheduled, so
        // every caller builds a fresh task with initPlayHander first. The player is then reset,
        // given videoUrl, and prepared asynchronously, and onPrepared takes over from there.
        timer.schedule(timerTask, 0, 1000);
        isPrepared = false;
        // A position kept from an earlier video's surface must not move this one.
        currentPosition = 0;
        mediaPlayer.reset();
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setVideoPlayInfo(videoUrl, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY", CourseDetailsActivity.this);
            mediaPlayer.prepareAsync();
            Intent historyIntent = new Intent();
            // A "PlayHistory" broadcast goes out once the prepare call has been made without an
            // exception.
            historyIntent.setAction("PlayHistory");
            sendBroadcast(historyIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The holder is fixed to the new size and attached again, so after a rotation the video
        // draws on the resized surface.
        holder.setFixedSize(width, height);
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Sets the stream type and the buffering and prepared listeners, then attaches the
            // display. When isSurfaceDestroy shows the surface was torn down earlier, prepareAsync
            // is called again, and any exception is logged rather than thrown.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setDisplay(holder);
            if (isSurfaceDestroy) {
                if (isLocalPlay) {
                    mediaPlayer.setDataSource("");
                }
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            Log.e("videoPlayer", "error", e);
        }
        Log.i("videoPlayer", "surface created");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The position is kept only if the player was prepared, and then the player is stopped and
        // reset. isSurfaceDestroy tells surfaceCreated to prepare again, and isPrepared false
        // holds back the progress ticks meanwhile.
        if (mediaPlayer != null) {
            if (isPrepared) {
                currentPosition = mediaPlayer.getCurrentPosition();
            }
            isPrepared = false;
            isSurfaceDestroy = true;
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The first error after playAtlasType opened the web view screen is dropped by clearing
        // isVoice. Other errors go to alertHandler with their what code, and returning false
        // reports the error as unhandled to the player.
        if (isVoice) {
            isVoice = false;
        } else {
            Message msg = new Message();
            msg.what = what;
            alertHandler.sendMessage(msg);
        }
        return false;
    }

    /**
     * Turns the SDK's invalid-request, network and process error codes into a one-button dialog,
     * and any other code shows nothing. OK shows the cover and layer again and hides the spinner.
     */
    private Handler alertHandler = new Handler() {
        AlertDialog.Builder builder;
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                courseImage.setVisibility(View.VISIBLE);
                layerImage.setVisibility(View.VISIBLE);
                bufferProgressBar.setVisibility(View.GONE);
            }
        };

        public void handleMessage(android.os.Message msg) {
            String errorMsg = "";
            boolean bSystemError = false;
            if (ErrorCode.INVALID_REQUEST.Value() == msg.what) {
                errorMsg = "无法播放此视频，请检查视频状态";
            } else if (ErrorCode.NETWORK_ERROR.Value() == msg.what) {
                errorMsg = "无法播放此视频，请检查网络状态";
            } else if (ErrorCode.PROCESS_FAIL.Value() == msg.what) {
                errorMsg = "无法播放此视频，请检查帐户信息";
            } else {
                bSystemError = true;
            }
            if (!bSystemError) {
                builder = new AlertDialog.Builder(CourseDetailsActivity.this);
                builder.setTitle("提示").setMessage(errorMsg)
                        .setPositiveButton("OK", onClickListener)
                        .setCancelable(false).show();
            }

            super.handleMessage(msg);
        }
    };

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        // Playback starts only when ispause is true, its default, so a video that was paused
        // before the surface was lost stays paused. The overlay is then shown, its countdown
        // started, and the total time set.
        isPrepared = true;
        if (ispause) {
            mediaPlayer.start();
        }
        bufferProgressBar.setVisibility(View.GONE);
        playerBottomLayout.setVisibility(View.VISIBLE);
        video_title_layout.setVisibility(View.VISIBLE);
        // 让player_bottom_layout隐藏
        overlayCountdown = 5;

        if (isStart) {
            isStart = false;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.obtainMessage(3).sendToTarget();
                }
            }, 0, 1000);
        }
        videoDuration.setText(ParamsUtil
                .millsecondsToStr(mediaPlayer.getDuration()));
        // A stored Note resumes from its play time, but a time within 9 seconds of the end counts
        // as watched. With a duration of 300000 ms, a stored 295000 is at least 291000, so the
        // Note is deleted, the lesson is verified again and lastPosition goes back to 0.
        Boolean isExist = dbService.hasNote(kpointId);
        if (isExist) {
            lastPosition = Integer.parseInt(dbService.getPlayTime(kpointId));

            int duration = mediaPlayer.getDuration();
            if (lastPosition >= duration - 9000) {
                lastPosition = 0;
                Toast.makeText(CourseDetailsActivity.this, "上次记录以播放完毕", Toast.LENGTH_SHORT).show();
                dbService.deleteNote(kpointId);
                verificationPlayVideo(DemoApplication.userId, kpointId);
            }
            click_change_tab = true;
        }
        // The seek is done once here and click_change_tab is cleared, so the progress handler
        // reads the player's own position afterwards.
        if (click_change_tab) {
            mediaPlayer.seekTo(lastPosition);
            position = lastPosition;
            click_change_tab = false;
        }
        // A position kept by surfaceDestroyed is applied last, so after a surface rebuild it wins
        // over the history position.
        if (currentPosition > 0) {
            mediaPlayer.seekTo(currentPosition);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaplayer, int bufferProgress) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Converts the bar value to milliseconds and keeps it until the finger lifts: for a 600000
        // ms lesson, value 50 of max 100 gives 300000. fromUser is not checked, so the handlers'
        // own setProgress calls also run this. 96K items are left out.
        if (isAudio == true) {
            if (!videoType.equals("96K")) {
                this.progress = audioMediaPlayer.getDuration() * progress / seekBar.getMax();
            }
        } else {
            if (!videoType.equals("96K")) {
                this.progress = mediaPlayer.getDuration() * progress / seekBar.getMax();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 当手指离开拖动条时，移动媒体播放器的播放位置
        if (isAudio == true) {
            // Seeks whichever player isAudio marks as current to the value onProgressChanged kept.
            if (!videoType.equals("96K")) {
                audioMediaPlayer.seekTo(progress);
            }
        } else {
            if (!videoType.equals("96K")) {
                mediaPlayer.seekTo(progress);
            }
        }
    }

    private void setScreenOrientation(int orientation) {

        // 0 requests portrait, shows the switch button again and sizes the player to half the
        // width. 1 requests landscape, hides the switch and fills the screen.
        this.screenOrientation = orientation;
        if (orientation == 0) {
            playScreen.setBackgroundResource(R.drawable.iv_media_quanping);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setPlayViewSize(0);
            play_change.setVisibility(View.VISIBLE);
            isAnyway = false;
        } else if (orientation == 1) {
            isAnyway = true;
            play_change.setVisibility(View.GONE);
            playScreen.setBackgroundResource(R.drawable.iv_media_esc);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (videoType.equals("96K")) {
                play_change.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            setPlayViewSize(1);
        }
    }

    private void setPlayViewSize(int screenOrientation) {
        ViewGroup.LayoutParams layoutParams = playAllLayout.getLayoutParams();
        // The screen width is read once and cached. Portrait uses a 2:1 box, so a screen 1080
        // pixels wide gives an area of 1080 × 540.
        if (screenWidth == 0) {
            ScreenUtil screenUtil = ScreenUtil.getInstance(this);
            screenWidth = screenUtil.getScreenWidth();
            int screenHeight = screenUtil.getScreenHeight();
        }
        if (screenOrientation == 0) {
            titleLayout.setVisibility(View.GONE);
            this.full(false);
            layoutParams.width = screenWidth;
            layoutParams.height = (layoutParams.width / 2);
        } else if (screenOrientation == 1) {
            titleLayout.setVisibility(View.GONE);
            this.full(true);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        playAllLayout.setLayoutParams(layoutParams);
    }

    // 设置全屏与否
    private void full(boolean enable) {
        // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window extend
        // past the screen decorations; portrait clears both.
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Moves the pager to the tab's index; index 2 exists only when successCourse added the
        // discussion page.
        switch (checkedId) {
            // 推荐
            case R.id.course_introduce:
                viewPager.setCurrentItem(0);
                break;
            // 目录
            case R.id.course_zhang:
                viewPager.setCurrentItem(1);
                break;
            // 讨论
            case R.id.course_discuss:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    protected void onResume() {
        // 再次返回本页面的时候启动WebView的节点
        CourseRecommendFragment.resumeWebView();
        // isFreeze means the screen was left before the video was prepared, and on return the
        // video starts if it has been prepared since. Otherwise isPlaying, recorded by onPause,
        // restarts a video that was playing when the user left. Audio is not touched here.
        if (isFreeze) {
            isFreeze = false;
            if (isPrepared && !isAudio) {
                if (!videoType.equals("96K")) {
                    mediaPlayer.start();
                }
            }
        } else {
            if (isPlaying != null && isPlaying) {
                if (isPrepared) {
                    if (!videoType.equals("96K")) {
                        mediaPlayer.start();
                    }
                }
            }
        }

        super.onResume();
        // The receiver is registered once, on the first resume, and stays registered until
        // onDestroy.
        if (receiver == null) {
            receiver = new BroadCastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("playVideo");
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onPause() {
        // Pauses a prepared CC video and records in isPlaying and ispause whether it was playing,
        // for onResume and a later onPrepared. A video not yet prepared sets isFreeze instead.
        // Audio is left playing.
        if (!isAudio) {
            if (isPrepared) {
                if (!videoType.equals("96K")) {
                    if (mediaPlayer.isPlaying()) {
                        isPlaying = true;
                        ispause = true;
                    } else {
                        isPlaying = false;
                        ispause = false;
                    }
                    mediaPlayer.pause();
                }
            } else {
                isFreeze = true;
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer ends the progress and overlay tasks; this runs only if a progress
        // task was ever built.
        if (timerTask != null) {
            timerTask.cancel();
            timer.cancel();
        }
        // 在activity结束的时候清空消息队列
        alertHandler.removeCallbacksAndMessages(null);
        alertHandler = null;
        // Both players are reset, released and set to null. isStop false then lets the audio
        // polling threads exit on their next wake-up.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (audioMediaPlayer != null) {
            audioMediaPlayer.reset();
            audioMediaPlayer.release();
            audioMediaPlayer = null;

        }
        isStop = false;
        // 解绑Service
        if (conn != null) {
            // Unbinds the two services bound in initView.
            unbindService(conn);
        }
        if (connAduio != null) {
            unbindService(connAduio);
        }
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checks the radio button at the page's index, which calls onCheckedChanged. That sets the
        // same page again, and the round trip stops there.
        RadioButton radioButton = (RadioButton) course_detail_rg
                .getChildAt(position);
        radioButton.setChecked(true);
    }

    class CoursePagerAdapater extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        /**
         * Serves by index the fragments list that getCourseDetails filled.
         */
        public CoursePagerAdapater(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int index) {
            return fragments.get(index);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public void playVideo() {
        // Plays the course's default kpoint from the details answer; it does nothing until those
        // details have arrived.
        if (publicEntity != null) {
            kpointId = publicEntity.getDefaultKpointId();
            verificationPlayVideo(DemoApplication.userId, kpointId);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen in portrait, but from landscape it only returns to portrait.
        if (screenOrientation == 0) {
            finish();
        } else if (screenOrientation == 1) {
            setScreenOrientation(0);
        }
    }

    // 记录登录时间
    public void getLastLoginTime(int userId, String lastLoginTime) {
        // Posts the stored last login time with the user id, and saves the time the server returns
        // under the same preference key, where getIntentMessage reads it on the next visit.
        // Failures and bad JSON leave the stored value as it was.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("lastLoginTime", lastLoginTime);
        Log.i("lala", Address.LASTLOGINTIME + "?" + params + "---------------记录登录时间");
        httpClient.post(Address.LASTLOGINTIME, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    if (!TextUtils.isEmpty(responseString)) {
                        LoginTimeEntity entity = JSON.parseObject(responseString, LoginTimeEntity.class);
                        String lastLoginTime = entity.getEntity();
                        SharedPreferences.Editor edit = getSharedPreferences(
                                "lastLoginTime", Context.MODE_APPEND).edit();
                        edit.putString("lastLoginTime", lastLoginTime).commit();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    // 验证下载节点的接口
    private void verificationPlayVideo(final int userId, final int kpointId, CourseDetailBean.CourseKpointsBean entityCourse,
                                       int groupPosition, String name) {
        // Download variant of the verification request. A successful answer is checked for an
        // audio or video file type and a path, and an audio URL already present in AudioDataSet is
        // reported. A refusal says the lesson cannot be downloaded, needs login, or needs
        // purchase.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("kpointId", kpointId);
        Log.i("lala", Address.VERIFICATION_PLAY + "?" + params.toString());
        httpClient.post(Address.VERIFICATION_PLAY, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        PublicEntity publicEntity = JSON.parseObject(response, PublicEntity.class);
                        publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
                            EntityPublic entityPublic = publicEntity.getEntity();
                            String fileType = entityPublic.getFileType();
                            String videourl = entityPublic.getVideoUrl();
                            Log.i("lala", "videourl=" + videourl);
                            // Checks run in order: a missing file type, then a type other than
                            // AUDIO or VIDEO, then a missing path, each with its own message.
                            if (TextUtils.isEmpty(fileType)) {
                                ConstantUtils.showMsg(CourseDetailsActivity.this, "该类型暂不支持下载");
                            } else if (!"AUDIO".equals(fileType) && !"VIDEO".equals(fileType)) {
                                ConstantUtils.showMsg(CourseDetailsActivity.this, "该类型暂不支持下载");
                            } else if (TextUtils.isEmpty(videourl)) {
                                ConstantUtils.showMsg(CourseDetailsActivity.this, "无视频路径");
                            } else if ("VIDEO".equals(fileType)) {
                                DataSet.hasDownloadInfo("" + kpointId);
                            } else if (AudioDataSet.hasDownloadInfo(videourl)) {
                                ConstantUtils.showMsg(CourseDetailsActivity.this, "该音频已经下载过");
                            }
                        } else {
                            // The refusal text depends on isok first and then on userId being 0
                            // for guests.
                            if (isok) {
                                ConstantUtils.showMsg(CourseDetailsActivity.this, "该视频无法下载");
                            } else if (userId == 0) {
                                ConstantUtils.showMsg(CourseDetailsActivity.this, "请登录购买后下载");
                            } else {
                                ConstantUtils.showMsg(CourseDetailsActivity.this, "请购买后下载");
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    class BroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles "playVideo" broadcasts that name a lesson by kpointId, chapter and lesson
            // positions, title and file type. After the wifi-only check it ends any audio polling
            // thread and keeps the positions for the download button. It also clears the
            // "chaptersPlay" preference and click_change_tab so no earlier lastPosition is
            // applied, then verifies the lesson.
            String action = intent.getAction();
            if ("playVideo".equals(action)) {
                // 判断当前网络状态
                wifi = NetWorkUtils.isWIFI(CourseDetailsActivity.this);
                if (isWifi && !wifi) {
                    ConstantUtils.showMsg(CourseDetailsActivity.this, "请在wifi下观看和下载");
                    return;
                }
                isStop = false;
                kpointId = intent.getIntExtra("kpointId", 0);
                groupPosition = intent.getIntExtra("groupPosition", 0);
                childPosition = intent.getIntExtra("childPosition", 0);
                courseName = intent.getStringExtra("courseName");
                video_textText.setText(courseName);
                String fileType = intent.getStringExtra("fileType");
                SharedPreferences preferences = getSharedPreferences(
                        "CHAPTERS_PLAY", MODE_PRIVATE);
                preferences.edit().putBoolean("chaptersPlay", false).commit();
                click_change_tab = false;
                if (fileType.equals("AUDIO")) {
                    // haveAudio and haveVideo are both true throughout this class, so audio
                    // lessons take the same verification path as video.
                    if (haveAudio & haveVideo) {
                        // 验证播放节点的接口
                        verificationPlayVideo(DemoApplication.userId, kpointId);
                        return;
                    }
                    if ((haveAudio & !haveVideo)) {
                        playAudioType();
                        return;
                    }
                } else {
                    // 验证播放节点的接口
                    verificationPlayVideo(DemoApplication.userId, kpointId);
                }
            }
        }
    }

    // 确认后将课件加入下载列表
    public void showDiaLog(final CourseDetailBean.CourseKpointsBean entityCourse, final String name, final String videourl, final String kind, final int kpointId) {
        // kind must match these spellings exactly: "cc" queues a video
        // download, "Aduio" queues an audio download, "96k视频" and "96k音频" queue nothing.
        ToolsUtils.showExitDialog(this, "是否将课件放入下载列表 ?", "", "确定", "取消",
                SweetAlertDialog.WARNING_TYPE, new OnExitDialogListener() {

                    @Override
                    public void exitDialogComfirm() {
                        // 96K items are not queued; confirming simply closes the dialog for them.
                        if ("96k视频".equals(kind) || "96k音频".equals(kind)) {
                            return;
                        } else if ("cc".equals(kind)) {
                            int courseIds = entityCourse.getCourseId();
                            int parentId = entityCourse.getParentId();
                            int videoId = entityCourse.getId();
                            String courseImageUrl = publicEntity.getCourse()
                                    .getMobileLogo();
                            String parentName = name;
                            String videoName = entityCourse.getName();
                            String videoUrl = videourl;
                            // The target file is named by the lesson id, and when it cannot be
                            // created nothing is queued.
                            File file = Const.createFile("" + videoId);
                            if (file == null) {
                                Toast.makeText(CourseDetailsActivity.this, "添加视频失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Downloader downloader = new Downloader(file, videoUrl, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
                            // The downloader is registered in Const under the lesson id as a
                            // string, the same key used for the file. The DownloadInfo row starts
                            // at progress 0 with the file's path.
                            Const.set("" + videoId, downloader);

                            DownloadInfo downloadInfo = new DownloadInfo(courseIds, parentId, videoId, courseName, courseImageUrl, parentName, videoName, "", videoUrl, 0, "", 100, new Date(), 0, file.getPath());
                            DataSet.addDownloadInfo(downloadInfo);

                            // The service is started only when its binder has not arrived or
                            // reports it stopped; a running service is not started again.
                            if (binder == null || binder.isStop()) {
                                Intent serviceIntent = new Intent(CourseDetailsActivity.this, DownloadService.class);
                                serviceIntent.putExtra("title", videoId + "");
                                startService(serviceIntent);
                            }
                            Toast.makeText(CourseDetailsActivity.this, "离线视频添加成功~", Toast.LENGTH_SHORT)
                                    .show();
                        } else if ("Aduio".equals(kind)) {
                            // Audio downloads go to AudioDataSet with progress and status 0 and
                            // the AUDIO file type. The "downloadAudio" broadcast afterwards
                            // announces the new entry.
                            AudioDownloadInfo downloadInfo = new AudioDownloadInfo();
                            downloadInfo.setAudioName(entityCourse.getName());
                            Log.i("lala", videourl);

                            downloadInfo.setUrl(videourl);
                            downloadInfo.setProgress(0);
                            downloadInfo.setStatus(0);
                            downloadInfo.setFileType("AUDIO");
                            downloadInfo.setCourseName(courseName);
                            downloadInfo.setVideoImageUrl(publicEntity
                                    .getCourse().getMobileLogo());
                            downloadInfo.setOverallprogress("");
                            downloadInfo.setParentName(name);
                            downloadInfo.setErreo("");
                            downloadInfo.setTeacherName(entityCourse.getName());
                            downloadInfo.setPlaycount(entityCourse.getPlaycount());
                            downloadInfo.setParentId(entityCourse.getParentId());

                            AudioDataSet.addDownloadInfo(downloadInfo);
                            if (binderAduio == null || binderAduio.isStop()) {
                                Intent serviceIntent = new Intent(CourseDetailsActivity.this, AudioDownloadService.class);
                                startService(serviceIntent);
                            }
                            Toast.makeText(CourseDetailsActivity.this, "离线音频添加成功~", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.setAction("downloadAudio");
                            sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void exitDialogCancel() {

                    }
                });
    }

    // Service的连接状态改变监听
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Keeps the download service binder for showDiaLog; a disconnection leaves the last
            // binder in place.
            binder = (DownloadService.DownloadBinder) service;
        }
    };
    private ServiceConnection connAduio = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Keeps the audio download service binder, which showDiaLog checks before starting
            // that service.
            binderAduio = (AudioDownloadService.DownloadBinder) service;
        }
    };
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message 3 is the overlay tick from the shared Timer. Each tick lowers
            // overlayCountdown, and the tick that reaches exactly 0 hides the bottom bar, the
            // title bar and the start button. Later ticks go below 0 and change nothing until a
            // tap or onPrepared resets the count to 5.
            switch (msg.what) {
                case 3:
                    overlayCountdown--;
                    if (overlayCountdown == 0) {
                        playerBottomLayout.setVisibility(View.GONE);
                        video_title_layout.setVisibility(View.GONE);
                        playVideostart.setVisibility(View.GONE);
                    }
                    break;

                default:
                    break;
            }

        }
    };

}
