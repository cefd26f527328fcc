/*
 * Shows the settlement record list for the logged-in user. initView reads the stored user id,
 * finds the views and requests page 1 through getData. The response is parsed with fastjson into
 * FenXiaoEntity: its score goes into the header text, and its records are appended to entityList
 * and shown through a new InviteRecordAdapter. addOnClick wires only the back button, which
 * onClick handles by finishing.
 */
package com.talrivel.yingxuetang;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.adapter.InviteRecordAdapter;
import com.talrivel.application.BaseActivity;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.FenXiaoEntity;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class InvireRecordActivity extends BaseActivity {

	private ListView listView;
	private TextView num;
	private TextView currentJifen;
	private AsyncHttpClient httpClient;
	private InviteRecordAdapter adapter;
	private int userId;
	private LinearLayout back;
	private TextView title;

	/**
	 * Collects records across getData calls; each successful response appends to it rather than
	 * replacing it.
	 */
	private List<EntityPublic> entityList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView looks up views by id, so the layout must be in place before it runs.
		setContentView(R.layout.activity_invite_record);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void initView() {
		// Read from the "user" preferences file, where login stores it. If nothing is stored, 0 is sent as the user id.
		userId = getSharedPreferences("user", MODE_PRIVATE).getInt("userId", 0);
		httpClient=new AsyncHttpClient();
		entityList=new ArrayList<EntityPublic>();
		currentJifen = (TextView) findViewById(R.id.record_currentJifen);
		num = (TextView) findViewById(R.id.record_num);
		listView = (ListView) findViewById(R.id.listView);
		title=(TextView)findViewById(R.id.title_text);
		title.setText("结算记录");
		back = (LinearLayout) findViewById(R.id.back_layout);
		getData(userId, 1);
	}

	@Override
	public void addOnClick() {
back.setOnClickListener(this);
	}


	/**
	 * page is sent as page.current; when page 2 is requested, its records are added after page 1's
	 * in entityList.
	 */
	public void getData(int userId,final int page){
		RequestParams params=new RequestParams();
		params.put("userId", userId);
		params.put("page.current", page);
		Log.i("lala", Address.WINDUPRECORD+"?"+params+"-----------结算记录");
		httpClient.post(Address.WINDUPRECORD, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ConstantUtils.showMsg(InvireRecordActivity.this, "网络异常");
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				// Any exception from parsing or from missing data fields gives a message, and the
				// views stay unchanged.
				try {
					if (!TextUtils.isEmpty(data)) {
						FenXiaoEntity entity=	JSON.parseObject(data,FenXiaoEntity.class);
						// Only a response with success set updates the views; an empty body or a
						// false success flag leaves them unchanged and shows no message.
						if (entity.isSuccess()) {
							currentJifen.setText(entity.getDataMap().getWindupScore());
							List<EntityPublic> list=entity.getDataMap().getSaleUserBalance();
							for (int i = 0; i < list.size(); i++) {
								entityList.add(list.get(i));
							}
							// A new adapter over the whole list is set after each success, so the
							// ListView shows every record gathered so far.
							adapter = new InviteRecordAdapter(InvireRecordActivity.this, entityList);
							listView.setAdapter(adapter);
						}
					}
				} catch (Exception e) {
					ConstantUtils.showMsg(InvireRecordActivity.this, "请求失败");
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		// The base handling runs first, then the back button closes the screen.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;

		default:
			break;
		}
	}
}
