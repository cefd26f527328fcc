/*
 * Shows the user's used coupons in a scroll view with pull to refresh in both directions. Each
 * request posts the user id, page number and type 1, and the JSON reply is parsed with fastjson.
 * Coupons with status 2 are appended to allCouponList, and the list gets a new adapter after each
 * reply. Pulling down restarts at page 1 and pulling up asks for the next page. A failed page
 * moves the counter back, and reaching the last page turns pull up off until the next pull down.
 */
package com.talrivel.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.adapter.CouponAdapter;
import com.talrivel.application.BaseFragment;
import com.talrivel.application.DemoApplication;
import com.talrivel.entity.CouponEntity;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.PublicEntity;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.myview.NoScrollListView;
import com.talrivel.yingxuetang.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 已用优惠券
 */
public class UsedCouponFragment extends BaseFragment {

	/**
	 * Root view from getLayoutView. initView looks up the child views in it, so the layout must be
	 * inflated first.
	 */
	private View inflate;

	private AsyncHttpClient httpClient;

	/**
	 * Collects used coupons across pages. It is cleared only by a pull down, so each later page
	 * adds to it.
	 */
	private List<CouponEntity> allCouponList;

	private NoScrollListView listView;

	private LinearLayout null_layout;
	
	private PullToRefreshScrollView refreshScrollView;
	
	private int page = 1;
	
	@Override
	public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflate = inflater.inflate(R.layout.fragment_used_coupon, container, false);
		return inflate;
	}

	@Override
	public void initView() {
		httpClient = new AsyncHttpClient();
		allCouponList = new ArrayList<>();
		refreshScrollView = (PullToRefreshScrollView) inflate.findViewById(R.id.refreshScrollView);
		refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = (NoScrollListView) inflate.findViewById(R.id.listView);
		null_layout = (LinearLayout) inflate.findViewById(R.id.null_layout);
		// The first request goes out as soon as the views exist, for page 1 of the current user.
		getUsedCouponData(DemoApplication.userId, page);
	}

	/**
	 * 获取优惠券数据
	 */
	private void getUsedCouponData(int userId, final int page){
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("page.currentPage", page);
		params.put("type", 1);
		Log.i("lala", Address.GET_USER_COUPON+"?"+params.toString());
		httpClient.post(Address.GET_USER_COUPON, params, new TextHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				HttpUtils.showProgressDialog(getActivity());
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				HttpUtils.exitProgressDialog();
				if (!TextUtils.isEmpty(responseString)) {
					try{
						PublicEntity publicEntity = JSON.parseObject(responseString, PublicEntity.class);
						publicEntity.getMessage();
						if (publicEntity.isSuccess()) {
							EntityPublic entity = publicEntity.getEntity();
							// Once the requested page reaches the total page count, only pull down
							// stays enabled. For example, with 3 pages in total, page 3 disables
							// pull up.
							if (page >= entity.getPage().getTotalPageSize()) {
								refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}
							List<CouponEntity> couponList = entity.getCouponList();
							if (couponList != null && couponList.size() > 0) {
								null_layout.setVisibility(View.GONE);
								refreshScrollView.setVisibility(View.VISIBLE);
								for (int i = 0; i < couponList.size(); i++) {
									CouponEntity couponEntity = couponList.get(i);
									// Only coupons with status 2 are kept, so a page can add
									// nothing to the list.
									if (couponEntity.getStatus()==2) {
										allCouponList.add(couponEntity);
									}
								}
							}else if (allCouponList.isEmpty()) {
								null_layout.setVisibility(View.VISIBLE);
								refreshScrollView.setVisibility(View.GONE);
							}
							// This repeats the empty check for a page whose coupons all had
							// another status, which leaves allCouponList empty even though
							// couponList was not.
							if (allCouponList.isEmpty()) {
								null_layout.setVisibility(View.VISIBLE);
								refreshScrollView.setVisibility(View.GONE);
							}
							listView.setAdapter(new CouponAdapter(getActivity(),allCouponList));
						}
						// The refresh indicator is stopped even when the reply reports no success.
						refreshScrollView.onRefreshComplete();
					}catch(Exception e){
						// a failed pull up's page is asked for again by the next pull up
						if (page > 1) UsedCouponFragment.this.page = page - 1;
						refreshScrollView.onRefreshComplete();
						// Parse errors and missing parts of the reply all end here and show the
						// empty layout.
						null_layout.setVisibility(View.VISIBLE);
						refreshScrollView.setVisibility(View.GONE);
					}
					
				} else {
					// An empty body only ends the refresh and changes neither the list nor the
					// page.
					refreshScrollView.onRefreshComplete();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				HttpUtils.exitProgressDialog();
				// The counter is moved back only for pages after the first, which matches the
				// pull-up step in onPullUpToRefresh.
				if (page > 1) UsedCouponFragment.this.page = page - 1;
				refreshScrollView.onRefreshComplete();
			}
		});
	}
	
	private static UsedCouponFragment usedCouponFragment;

	/**
	 * Creates one instance on the first call and returns that same instance on every later call.
	 */
	public static UsedCouponFragment getInstentce() {
		if (usedCouponFragment == null) {
			usedCouponFragment = new UsedCouponFragment();
		}
		return usedCouponFragment;
	}

	@Override
	public void addOnClick() {
		// This fragment receives both pull directions, through the two overrides below.
		refreshScrollView.setOnRefreshListener(this);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		page = 1;
		allCouponList.clear();
		// Switching back to BOTH brings pull up back after the last page had turned it off.
		refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		getUsedCouponData(DemoApplication.userId, page);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		super.onPullUpToRefresh(refreshView);
		// The counter moves first, so the request asks for the next page; a failure moves it back.
		page++;
		getUsedCouponData(DemoApplication.userId, page);
	}
}
