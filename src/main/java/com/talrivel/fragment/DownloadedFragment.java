/*
 * Shows the downloads whose status is Downloader.FINISH in a list, opens the player on a tap, and
 * deletes one row, the checked rows or all rows. initData is the one reload path: it reads every
 * record from DataSet, refills infos and the two flag lists, builds a new adapter and tells
 * DownloadsActivity whether anything is listed. The two broadcast receivers, the context menu and
 * both delete buttons all end in initData, so the list is rebuilt from the database after each
 * change. The activity drives edit mode through setShow, which decides whether a row tap toggles a
 * check or starts playback.
 */
package com.talrivel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bokecc.sdk.mobile.download.Downloader;
import com.talrivel.adapter.DownloadedVideoAdapter;
import com.talrivel.application.BaseFragment;
import com.talrivel.database.DataSet;
import com.talrivel.entity.DownloadInfo;
import com.talrivel.yingxuetang.DownloadsActivity;
import com.talrivel.yingxuetang.MediaPlayActivity;
import com.talrivel.yingxuetang.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadedFragment extends BaseFragment {

    private ListView downloaded_listview;

    private DownloadedVideoAdapter adapter;
    private View inflate;
    private LinearLayout null_layout;
    /**
     * Finished records shown by the adapter. The adapter is built on this very list, so the list
     * is cleared and refilled in place rather than replaced.
     */
    private List<DownloadInfo> infos = new ArrayList<>();
    private LinearLayout del_null;
    private TextView delete, empty;
    /**
     * One flag per row of infos, true when that row is checked for deletion in edit mode. initData
     * and setEditedState both reset it to all false.
     */
    private List<Boolean> checkedList = new ArrayList<>();
    /**
     * editState is true while row taps toggle checks instead of opening the player.
     */
    private boolean isEdit, editState;
    private DownloadedReceiver mReceiver;
    /**
     * Gives each long-pressed row a menu with a single delete item in group 20000001.
     * onContextItemSelected keys on that group id.
     */
    View.OnCreateContextMenuListener onCreateContextMenuListener = new View.OnCreateContextMenuListener() {
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            menu.setHeaderTitle("操作");
            menu.add(20000001, 0, 0, "删除");
        }
    };
    /**
     * Per-row flags handed to the adapter, filled with false in step with infos.
     */
    private List<Boolean> booleansAudio;
    private ReceiveBroadCastAudio audioReceiver;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_downloaded, container, false);
        //注册下载广播
        // Registered against the activity once per fragment, not again when its view is made
        // anew. onDestroy unregisters it from the same activity.
        if (audioReceiver == null) {
            audioReceiver = new ReceiveBroadCastAudio();
            IntentFilter intentfilte = new IntentFilter();//创建IntentFilter对象
            intentfilte.addAction("audio_success");//为IntentFilter对象添加Action
            getActivity().registerReceiver(audioReceiver, intentfilte);
        }
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReceiver == null) {
            mReceiver = new DownloadedReceiver();
            IntentFilter filter = new IntentFilter("demo.service.downloaded");
            getActivity().registerReceiver(mReceiver, filter);
        }
    }

    /**
     * Enters or leaves edit mode and clears every check. The delete bar and the adapter refresh
     * are skipped while the list is empty or not yet built, so with no rows the bar keeps its
     * current visibility.
     */
    public void setEditedState(boolean isState) {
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


    /**
     * Reads views from inflate, so it needs getLayoutView to have run first. It then loads the
     * data at once.
     */
    @Override
    public void initView() {
        booleansAudio = new ArrayList<>();
        downloaded_listview = (ListView) inflate.findViewById(R.id.downloaded_listview);
        null_layout = (LinearLayout) inflate.findViewById(R.id.null_layout);
        del_null = (LinearLayout) inflate.findViewById(R.id.del_null);
        delete = (TextView) inflate.findViewById(R.id.delete);
        empty = (TextView) inflate.findViewById(R.id.empty);
        initData();
    }

    @Override
    public void addOnClick() {
        downloaded_listview.setOnItemClickListener(this);
        downloaded_listview.setOnCreateContextMenuListener(onCreateContextMenuListener);
        delete.setOnClickListener(this);
        empty.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.delete:
                // setDelete only reads infos, so index i stays valid for the whole loop.
                // checkedList must be the same size as infos.
                for (int i = 0; i < infos.size(); i++) {
                    if (checkedList.get(i)) {
                        setDelete(i);
                    }
                }
                // The reload drops the deleted rows because setDelete removed their records from
                // DataSet. initData clears infos again anyway.
                infos.clear();
                initData();
                del_null.setVisibility(View.GONE);//隐藏全选删除
                break;
            case R.id.empty:
                // Every row is deleted, whatever its check says.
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
    public void onDestroy() {
        super.onDestroy();
        // Both receivers were registered on the activity, so they are unregistered from it here.
        getActivity().unregisterReceiver(mReceiver);
        getActivity().unregisterReceiver(audioReceiver);
    }

    /**
     * Keeps only records with status 400. DownloadingFragment lists every other status, so each
     * record shows in one list only. infos, checkedList and booleansAudio are refilled together
     * and stay the same length.
     */
    private void initData() {
        //获取下载完成的列表
        List<DownloadInfo> downloadInfos = DataSet.getDownloadInfos();
        booleansAudio.clear();
        checkedList.clear();
        infos.clear();
        // For example, records with statuses FINISH, DOWNLOAD and FINISH give two rows, and each
        // of the three lists gets two entries.
        for (DownloadInfo info : downloadInfos) {
            if (info.getStatus() == Downloader.FINISH) {
                checkedList.add(false);
                infos.add(info);
                booleansAudio.add(false);
            }
        }
        // With no finished record, the list is hidden and the empty layout is shown instead.
        if (booleansAudio.isEmpty()) {
            downloaded_listview.setVisibility(View.GONE);
            null_layout.setVisibility(View.VISIBLE);
        } else {
            downloaded_listview.setVisibility(View.VISIBLE);
            null_layout.setVisibility(View.GONE);
        }
        // A fresh adapter over the same lists is set on every reload.
        adapter = new DownloadedVideoAdapter(getActivity(), infos, booleansAudio);
        downloaded_listview.setAdapter(adapter);
        // Tells the activity whether at least one finished download is listed.
        DownloadsActivity.setLoadSize(!infos.isEmpty());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (editState) {
            ImageView imageView = (ImageView) view.findViewById(R.id.imagecheck);
            // The check image on the tapped row is flipped directly, in step with its flag, so no
            // full refresh is needed.
            if (checkedList.get(position)) {
                imageView.setBackgroundResource(R.drawable.collect_button);
                checkedList.set(position, false);
            } else {
                imageView.setBackgroundResource(R.drawable.collect_button_select);
                checkedList.set(position, true);
            }
        } else {
            // Outside edit mode, the tap opens the player with the record's file path and video
            // name.
            Intent intent = new Intent();
            intent.setClass(getActivity(), MediaPlayActivity.class);
            intent.putExtra("path", infos.get(position).getFilePath());
            intent.putExtra("title", infos.get(position).getVideoName());
            getActivity().startActivity(intent);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Every fragment in the activity gets context item calls. Returning false for other groups
        // lets DownloadingFragment handle its own menu, which uses group 20000000.
        if (item.getGroupId() != 20000001) {
            return false;
        }
        final AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // menuInfo.position is the long-pressed row, an index into infos.
        setDelete(menuInfo.position);
        infos.clear();
        initData();
        del_null.setVisibility(View.GONE);//隐藏全选删除
        // The return value tells the framework whether the item was handled. Here it follows
        // whether the fragment is visible to the user.
        return getUserVisibleHint();
    }

    public void setDelete(int position) {
        DownloadInfo info = infos.get(position);
        // The record key is the video id as a string, the same key DownloadingFragment uses.
        String title = "" + info.getVideoId();
        DataSet.removeDownloadInfo(title);

        // Besides the record, a file named after the video id with a .pcm suffix, in a fixed
        // folder on external storage, is removed when present.
        File file = new File(Environment.getExternalStorageDirectory() + "/268VideoDownload", info.getVideoId() + ".pcm");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * adapter is null until initData has run, so the refresh is skipped before then.
     * The activity's edit label comes here: the adapter shows the check images and
     * setEditedState the delete bar.
     */
    public void setShow(boolean isShow) {
        isEdit = isShow;
        if (adapter != null){
            adapter.setIsEdit(isShow);
            adapter.notifyDataSetChanged();
        }
        setEditedState(isShow);
    }

    /**
     * Reloads the list on each "audio_success" broadcast.
     */
    public class ReceiveBroadCastAudio extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    }

    /**
     * Reloads the list on each "demo.service.downloaded" broadcast. It is registered once, in
     * onResume, and stays registered until onDestroy.
     */
    private class DownloadedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            infos.clear();
            initData();
        }
    }
}
