package com.talrivel.application;

import android.app.Activity;
import android.app.Application;

import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talrivel.audio.database.AudioDataSet;
import com.talrivel.database.DataSet;
import com.talrivel.datahelper.SpDataHelper;
import com.talrivel.utils.GlobalParams;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;

public class DemoApplication extends Application {

    /**
     * The logged-in user; 0 means nobody is logged in.
     */
    public static int userId;

    private static DemoApplication instance;
    /**
     * One client for every request, so a timeout set on it holds for all of them. The client keeps
     * one HttpContext for all its requests, and a request reads its connection from there: run
     * together, one could pick up another's released connection ("Connection has been shut down").
     * So its requests run one at a time.
     */
    private static AsyncHttpClient httpClient = new AsyncHttpClient();

    static {
        httpClient.setThreadPool(Executors.newSingleThreadExecutor());
    }

    private List<Activity> activityList = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The network aspect (model/NetModel) checks the network through this context.
        GlobalParams.context = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Login saves the user id in the "user" file; a restart reads it back.
        userId = SpDataHelper.getInstance(this, "user").getInt("userId");
        // 离线下载的本地记录:视频、音频
        DataSet.init(this);
        AudioDataSet.init(this);
    }

    public static DemoApplication getInstance() {
        return instance;
    }

    public static AsyncHttpClient getHttpClient() {
        return httpClient;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityList.remove(activity);
            activity.finish();
        }
    }
}
