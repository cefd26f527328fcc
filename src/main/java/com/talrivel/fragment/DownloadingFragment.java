/*
 * Lists every download whose status is not Downloader.FINISH and steers DownloadService for those
 * items. getLayoutView starts a one-second Timer and a receiver, and puts a Downloader in Const
 * for each unfinished record. initView then binds the service, and its binder serves progress,
 * pause, resume and cancel. The timer posts the current title to handler, which copies the
 * binder's progress into the matching row and into DataSet. Broadcasts on
 * "demo.service.downloading" update currentDownloadTitle and reload the list, and when one
 * finishes, the first listed item is started next.
 */
package com.talrivel.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.talrivel.adapter.DownloadingVideoAdapter;
import com.talrivel.application.BaseFragment;
import com.talrivel.database.DataSet;
import com.talrivel.entity.DownloadInfo;
import com.talrivel.service.DownloadService;
import com.talrivel.utils.Const;
import com.talrivel.utils.Logs;
import com.talrivel.yingxuetang.DownloadsActivity;
import com.talrivel.yingxuetang.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:正在下载界面
 */
public class DownloadingFragment extends BaseFragment {

    private ListView mListView;
    /**
     * Video id string of the item taken to be downloading. Row taps, broadcasts and the timer
     * (from binder.getTitle()) set it, and a DOWNLOAD status broadcast clears it.
     */
    private String currentDownloadTitle;
    private List<DownloadInfo> infos;
    private TextView delete, empty;
    private DownloadService.DownloadBinder binder;
    private ServiceConnection conn;
    private ServiceConnection connAudio;
    private DownloadingReceiver receiver;
    private boolean isBind;
    private DownloadingVideoAdapter adapter;
    private LinearLayout null_layout;
    private Intent service;
    private Intent serviceAudio;
    private LinearLayout del_null;
    /**
     * Flags for rows checked for deletion, indexed like infos. setEditingState resets it to one
     * false per row.
     */
    private List<Boolean> checkedList = new ArrayList<>();
    private boolean isEdit, editState;
    private Downloader downloader;
    private ReceiveBroadCast audioReceiver;
    private View rootView;
    /**
     * Drives timerTask and is cancelled in onDestroy.
     */
    private Timer timer = new Timer();

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_downloading, container, false);
        // Scheduled and registered once per fragment, not again when its view is made anew. The
        // task runs every 1000 ms, starting at once, on the Timer's own thread. It only posts
        // to handler, and handler updates the views.
        if (receiver == null) {
            timer.schedule(timerTask, 0, 1000);
            //注册下载广播
            receiver = new DownloadingReceiver();
            getActivity().registerReceiver(receiver, new IntentFilter("demo.service.downloading"));
        }
        initDownloaderHashMap();
        return rootView;
    }

    /**
     * For each unfinished record, a Downloader is built on the file from Const.createFile and
     * stored with Const.set under the video id string. The record's URL is the second argument.
     * Records for which createFile returns null are skipped.
     */
    private void initDownloaderHashMap() {
        //更新正在下载map
        List<DownloadInfo> downloadInfoList = DataSet.getDownloadInfos();
        for (int i = 0; i < downloadInfoList.size(); i++) {
            DownloadInfo downloadInfo = downloadInfoList.get(i);
            if (downloadInfo.getStatus() != Downloader.FINISH) {
                String title = "" + downloadInfo.getVideoId();
                File file = Const.createFile(title);
                if (file != null) {
                    String videoId = downloadInfo.getVideoUrl();
                    // The downloader field ends up holding the last Downloader built.
                    downloader = new Downloader(file, videoId, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
                    Const.set(title, downloader);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered once per fragment for three actions. Each of them only closes an open context
        // menu (see ReceiveBroadCast).
        if (audioReceiver == null) {
            audioReceiver = new ReceiveBroadCast();
            IntentFilter intentfilte = new IntentFilter();
            intentfilte.addAction("audio_success");
            intentfilte.addAction("downloadAudio");//动态添加action
            intentfilte.addAction("ErreoAudio");//动态添加action
            getActivity().registerReceiver(audioReceiver, intentfilte);
        }
    }

    @Override
    public void initView() {
        infos = new ArrayList<>();
        mListView = (ListView) rootView.findViewById(R.id.downloading_listview);
        null_layout = (LinearLayout) rootView.findViewById(R.id.null_layout);
        del_null = (LinearLayout) rootView.findViewById(R.id.del_null);
        delete = (TextView) rootView.findViewById(R.id.delete);
        empty = (TextView) rootView.findViewById(R.id.empty);

        // bindService runs only the first time, so a remade view does not bind again.
        if (conn == null) {
            bindService();
        }
        initData();
    }

    /**
     * Enters or leaves edit mode with every check cleared. The delete bar and the adapter refresh
     * are skipped while there are no rows or no adapter yet.
     */
    public void setEditingState(boolean isState) {
        this.editState = isState;
        checkedList.clear();
        for (int i = 0; i < infos.size(); i++) {
            checkedList.add(false);
        }
        if (adapter != null && infos.size() != 0) {
            if (isState) {
                del_null.setVisibility(View.VISIBLE);//显示全选删除
            } else {
                del_null.setVisibility(View.GONE);//隐藏全选删除
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.delete:
                // setDelete does not change infos, so indexes stay valid through the loop.
                for (int i = 0; i < infos.size(); i++) {
                    if (checkedList.get(i)) {
                        setDelete(i);
                    }
                }
                infos.clear();
                initData();
                // After a delete, the fragment leaves edit mode. If rows remain, it asks the
                // service to start the first one, so downloading goes on even when setDelete
                // cancelled the running item.
                editState = false;
                if (infos != null && infos.size() > 0) {
                    Intent intent = new Intent(getActivity(), DownloadService.class);
                    intent.putExtra("title", "" + infos.get(0).getVideoId());
                    Log.d("TAG", "infos.get(0).getVideoId(4):" + infos.get(0).getVideoId());
                    getActivity().startService(intent);
                }
                del_null.setVisibility(View.GONE);//隐藏全选删除
                break;
            case R.id.empty:
                // Every row is deleted, so no restart follows.
                for (int i = 0; i < infos.size(); i++) {
                    setDelete(i);
                }
                infos.clear();
                initData();
                del_null.setVisibility(View.GONE);//隐藏全选删除
                break;
        }
    }

    @Override
    public void addOnClick() {
        mListView.setOnItemClickListener(this);
        mListView.setOnCreateContextMenuListener(onCreateContextMenuListener);
        delete.setOnClickListener(this);
        empty.setOnClickListener(this);
    }

    /**
     * 绑定下載服务
     */
    private void bindService() {
        service = new Intent(getActivity(), DownloadService.class);
        // binder stays null until onServiceConnected runs. initData, the timer task, row taps and
        // deletes check for null first.
        conn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder = (DownloadService.DownloadBinder) service;
            }
        };
        //开启下载服务
        getActivity().bindService(service, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Rebuilds the rows from DataSet. A record in DOWNLOAD status restarts the service for its
     * title when the service is not connected or is stopped. For example, with records FINISH,
     * DOWNLOAD and PAUSE and a stopped binder, two rows are listed and one startService call is
     * made.
     */
    private void initData() {
        infos.clear();
        List<DownloadInfo> downloadInfos = DataSet.getDownloadInfos();
        for (DownloadInfo downloadInfo : downloadInfos) {
            if (downloadInfo.getStatus() != Downloader.FINISH) {
                if (downloadInfo.getStatus() == Downloader.DOWNLOAD) {//下载中且服务未运行时，开启下载服务
                    if (binder == null || binder.isStop()) {
                        Intent service = new Intent(getActivity(), DownloadService.class);
                        service.putExtra("title", "" + downloadInfo.getVideoId());
                        getActivity().startService(service);
                    }
                }
                infos.add(downloadInfo);
                checkedList.add(false);
            }
        }
        // With no unfinished record, the empty layout replaces the list.
        if (infos.size() == 0) {
            null_layout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            null_layout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
        // A new adapter is set on every reload, over the same infos list.
        adapter = new DownloadingVideoAdapter(getActivity(), infos);
        mListView.setAdapter(adapter);
        // Tells the activity whether any unfinished download is listed.
        DownloadsActivity.setLoadingSize(!infos.isEmpty());
    }

    @Override
    public void onDestroy() {
        // The timer is stopped before the receivers and service connections are released. Each
        // release runs only if its object was created.
        timer.cancel();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        if (conn != null) {
            getActivity().unbindService(conn);
        }
        if (connAudio != null) {
            getActivity().unbindService(connAudio);
        }
        if (audioReceiver != null) {
            getActivity().unregisterReceiver(audioReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView mProgress = (TextView) view.findViewById(R.id.downloading_progress);
        // A stopped service, or one not yet connected, starts the tapped item and remembers its
        // title. While running, only a tap on the current title acts: 200 pauses, 300 resumes and
        // shows the percent. Any other status, or a tap on another row, does nothing.
        if (binder == null || binder.isStop()) {
            Intent service = new Intent(getActivity(), DownloadService.class);
            service.putExtra("title", "" + infos.get(position).getVideoId());
            service.putExtra("courseName", infos.get(position).getVideoName());
            Logs.info("下载任务停止=" + infos.get(position).getVideoId());
            getActivity().startService(service);
            // Remembering the title lets a later tap on this same row pause or resume it.
            currentDownloadTitle = ("" + infos.get(position).getVideoId());
        } else {
            if (("" + infos.get(position).getVideoId()).equals(currentDownloadTitle)) {
                switch (binder.getDownloadStatus()) {
                    case Downloader.DOWNLOAD:
                        binder.pause();
                        mProgress.setText("暂停中");
                        break;
                    case Downloader.PAUSE:
                        binder.download();
                        mProgress.setText(binder.getProgress() + "%");
                        break;
                }
            }
        }
    }

    /**
     * Also keeps the menu in contextMenu so broadcasts can close it. The delete item is in group
     * 20000000.
     */
    View.OnCreateContextMenuListener onCreateContextMenuListener = new View.OnCreateContextMenuListener() {
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            contextMenu = menu;
            menu.setHeaderTitle("操作");
            menu.add(20000000, 0, 0, "删除");
        }
    };
    ContextMenu contextMenu;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Only this fragment's delete item is handled. Other groups return false, so
        // DownloadedFragment can take its own item.
        if (item.getGroupId() != 20000000) {
            return false;
        }
        final AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        setDelete(menuInfo.position);

        infos.clear();
        initData();
        editState = false;
        // As with the delete button, the first remaining row is started so downloading continues
        // after a possible cancel.
        if (infos != null && infos.size() > 0) {
            Intent intent = new Intent(getActivity(), DownloadService.class);
            intent.putExtra("title", "" + infos.get(0).getVideoId());
            getActivity().startService(intent);
        }
        del_null.setVisibility(View.GONE);//隐藏全选删除
        return getUserVisibleHint();
    }

    /**
     * The service is cancelled only when it is connected and running this very title. After that,
     * the Downloader in Const, the database record and the file at the record's path are removed.
     */
    public void setDelete(int position) {
        String title = "" + infos.get(position).getVideoId();
        if (binder != null && !binder.isStop() && title.equals(currentDownloadTitle)) {
            binder.cancel();
        }
        Const.remove(title);
        DataSet.removeDownloadInfo(title);
        File file = new File(infos.get(position).getFilePath());
        file.delete();
    }

    class DownloadingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A title extra tells which item the broadcast is about.
            if (intent.getStringExtra("title") != null) {
                currentDownloadTitle = intent.getStringExtra("title");
            }
            //下载的状态
            int downloadStatus = intent.getIntExtra("status", -1);
            if (isBind) {//重新绑定service
                bindService();
            }
            // A DOWNLOAD status clears the title, so the timer then takes it from
            // binder.getTitle() again.
            if (downloadStatus == Downloader.DOWNLOAD) {
                currentDownloadTitle = null;
            }
            initData();
            //當上一個视频下载完毕后，隐藏对话框，继续下一个视频下载
            if (downloadStatus == Downloader.FINISH) {
                if (contextMenu != null) {
                    contextMenu.close();
                }
                // After the reload, infos holds only records not marked FINISH in DataSet. The old
                // title's Downloader is removed from Const, and the first listed item becomes the
                // current title and is started.
                if (!infos.isEmpty()) {
                    Const.remove(currentDownloadTitle);
                    currentDownloadTitle = "" + infos.get(0).getVideoId();
                    Intent service = new Intent(context, DownloadService.class);
                    service.putExtra("title", currentDownloadTitle);
                    service.putExtra("courseName", infos.get(0).getVideoName());
                    getActivity().startService(service);
                }
            }
            // Each of the three error codes shows its own short toast. Any other value, including
            // -1 when the extra is absent, shows none.
            int errorCode = intent.getIntExtra("errorCode", -1);
            if (errorCode == ErrorCode.NETWORK_ERROR.Value()) {
                Toast.makeText(context, "网络异常，请检查", Toast.LENGTH_SHORT).show();
            } else if (errorCode == ErrorCode.PROCESS_FAIL.Value()) {
                Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_SHORT).show();
            } else if (errorCode == ErrorCode.INVALID_REQUEST.Value()) {
                Toast.makeText(context, "下载失败，请检查帐户信息", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The activity's edit label comes here: the adapter gets the flag and setEditingState shows the
     * delete bar.
     */
    public void setShow(boolean isShow) {
        isEdit = isShow;
        if (adapter != null) {
            adapter.setIsEdit(isShow);
            adapter.notifyDataSetChanged();
        }
        setEditingState(isShow);
    }

    /**
     * Closes the open context menu, if any, on "audio_success", "downloadAudio" and "ErreoAudio"
     * broadcasts.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (contextMenu != null) {
                contextMenu.close();
            }
            intent.getAction();
        }
    }

    /**
     * Created without a Looper, so it runs on the looper of the thread that builds the fragment
     * and can update views there, unlike timerTask.
     */
    private Handler handler = new Handler() {
        // Title last matched to a row.
        private String handlingTitle = null;
        // Index in infos of the matched row, or -1 when none matched.
        private int currentPosition = -1;
        // Last progress written, so repeated values are skipped.
        private int currentProgress = 0;

        @Override
        public void handleMessage(Message msg) {
            String title = (String) msg.obj;
            if (title == null || infos.isEmpty()) return;
            if (handlingTitle == null) {
                resetHandlingTitle(title);
            }

            // The row is looked up again when the title is new or a reload moved it from the
            // remembered position. If no row matches, nothing is written.
            if (currentPosition < 0 || currentPosition >= infos.size()
                    || !title.equals("" + infos.get(currentPosition).getVideoId())) {
                resetHandlingTitle(title);
            }
            // binder is not null here, because timerTask posts only after checking it.
            int progress = binder.getProgress();
            if (progress > 0 && currentPosition != -1) {
                // Progress unchanged since the last write means nothing to store or redraw. For
                // example, ticks reading 40, 40 and 41 write twice.
                if (currentProgress == progress) return;
                currentProgress = progress;
                // The record is taken out, updated and put back at the same index, and it is also
                // saved to DataSet under its video id so the database keeps the progress.
                DownloadInfo downloadInfo = infos.remove(currentPosition);

                downloadInfo.setProgress(binder.getProgress());
                downloadInfo.setProgressText(binder.getProgressText());
                DataSet.updateDownloadInfo(downloadInfo, "" + downloadInfo.getVideoId());
                infos.add(currentPosition, downloadInfo);
                adapter.notifyDataSetChanged();
                mListView.invalidate();
            }
            super.handleMessage(msg);
        }

        // Linear search by video id string. When nothing matches, currentPosition stays -1 and
        // handlingTitle is left as it was.
        private void resetHandlingTitle(String title) {
            currentPosition = -1;
            for (DownloadInfo d : infos) {
                if (("" + d.getVideoId()).equals(title)) {
                    handlingTitle = title;
                    currentPosition = infos.indexOf(d);
                    break;
                }
            }
        }
    };

    /**
     * Runs on the Timer thread and touches no view. It returns early while the service is not
     * connected or is stopped, or when there is no title or no row.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (binder == null) return;
            if (binder.isStop()) return;
            if (currentDownloadTitle == null) {
                // Falls back to the title the service reports.
                currentDownloadTitle = binder.getTitle();
            }
            if (currentDownloadTitle == null || infos.isEmpty()) return;
            Message msg = new Message();
            msg.obj = currentDownloadTitle;
            handler.sendMessage(msg);
        }
    };

    private String audioDownloadTitle;
    private boolean tempAudio;
    private int number;
    private String total_M;
    private String progress;

    private String finalSum_M;

    /**
     * Copies the values from the message Bundle into the adapter: "Title", "progress" as percent,
     * "finalSum_M", "total_M" and "number". It then redraws the list.
     */
    private Handler handleAudior = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any exception thrown while reading the Bundle or updating the adapter is caught and
            // ignored, leaving the list as it was.
            try {
                Bundle bundle = msg.getData();
                String title = bundle.getString("Title");
                String percent = bundle.getString("progress");
                String finalSum_M = bundle.getString("finalSum_M");
                String total_M = bundle.getString("total_M");
                // number is 0 when the Bundle lacks the key, since getInt defaults to 0.
                int number = bundle.getInt("number");

                adapter.setTitle(title);
                adapter.setPercent(percent);
                adapter.setFinalSum_M(finalSum_M);
                adapter.setNumber(number);
                adapter.setTotal_M(total_M);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
    };
}
