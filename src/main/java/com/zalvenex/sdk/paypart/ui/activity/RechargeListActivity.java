/*
 * Shows the payment methods the server offers for topping up as a list, and starts a recharge for
 * the one tapped. onCreate inflates the layout. initView wires the item click handler. initData
 * then reads the logged-in user and asks the pay network layer for the payment list. Only a
 * response that parses and passes the default code check creates the PaymentListAdapter that fills
 * the list. A tap writes the chosen method's id and name into the shared
 * AnalyticsArrays.RECHARGE_LIST_PAGE array and reports them, then calls rechargeSkip for WAP-type
 * methods or shows a toast for any other type.
 */
package com.zalvenex.sdk.paypart.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.RobustLog;
import com.zalvenex.sdk.common.analytics.AnalyticsArrays;
import com.zalvenex.sdk.loginpart.data.UserInfo;
import com.zalvenex.sdk.loginpart.data.info.response.ResponseBase;
import com.zalvenex.sdk.paypart.PayNetCallBack;
import com.zalvenex.sdk.paypart.data.PaymentType;
import com.zalvenex.sdk.paypart.data.info.PaymentListInfo;
import com.zalvenex.sdk.tools.utils.AsyncImageLoader;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

import java.util.List;

@SuppressWarnings("javadoc")
public class RechargeListActivity
		extends PayPartBaseActivity
{
	
	private ListView listview;
	/**
	 * The logged-in user, read in initData; its uid is sent with each WAP recharge request.
	 */
	private UserInfo currentInfo;
	/**
	 * Stays null until a valid payment list arrives; before then the list has no rows, so no
	 * clicks reach the handler.
	 */
	private PaymentListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(IdentifierUtil.getLayoutId("robust_recharge_mode_select_layout"));
		initView();
		initData();
	}
	
	private void initView()
	{
		listview = (ListView) findViewById(IdentifierUtil.getId("robust_listview"));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// 选择充值方式
				PaymentListInfo.PaymentListBean paymentBean = adapter.getItem(position);
				// The shared array is overwritten on each tap, so it holds only the most recently
				// chosen method.
				AnalyticsArrays.RECHARGE_LIST_PAGE[0] = paymentBean.getPayment_id();
				AnalyticsArrays.RECHARGE_LIST_PAGE[1] = paymentBean.getPayment_name();
				analyticsDefaltSence(AnalyticsArrays.RECHARGE_LIST_PAGE[0],AnalyticsArrays.RECHARGE_LIST_PAGE[1]);
				// Compares against the enum's name string, so only an exact match of payment_type
				// starts a recharge; any other value, null included, falls through to the toast.
				if(PaymentType.WAP.getName().equals(paymentBean.getPayment_type()))
				{
					// The completion callback is empty, so the outcome of this request is not
					// handled on this page.
					getPayNet().rechargeSkip("platform", currentInfo.getUid(), paymentBean.getPayment_id(),
							new PayNetCallBack() {
								@Override
								public void onComplete(String request, String response)
								{
								}
							});
				}
				else
				{
					Toast.makeText(RechargeListActivity.this,
							"暂不支持的支付方式!:" + paymentBean.getPayment_type(),
							Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
	
	private void initData()
	{
		currentInfo = RobustAppState.getInstance()
				.getRobustModel()
				.getLoginModel()
				.getCurrentUser();
		getPayNet().paymentList(new PayNetCallBack() {
			@Override
			public void onComplete(String request, String response)
			{
				ResponseBase<PaymentListInfo> paymentListRsp = new ResponseBase<PaymentListInfo>(
						response,
						PaymentListInfo.class) {
					@Override
					public boolean isEffective()
					{
						// Effective only when the body parsed and verifyDefaultCode accepts it;
						// otherwise no adapter is set and the list stays empty.
						return isParseSuccessFull() ? verifyDefaultCode() : false;
					}
				};
				if(paymentListRsp.isEffective())
				{
					adapter = new PaymentListAdapter(paymentListRsp.getDataBean()
							.getPayment_list());
					listview.setAdapter(adapter);
				}
			}
		});
	}
	
	@Override
	public void toPrePage()
	{
		finish();
	}
	
	@Override
	public String[] getSence()
	{
		// Two entries: a scene key and a readable label for this page.
		return new String[]{"recharge_list_sence", "充值列表页面"};
	}
	
	
	private class PaymentListAdapter
			extends BaseAdapter
	{
		private List<PaymentListInfo.PaymentListBean> list;
		private LayoutInflater mInflater;
		
		public PaymentListAdapter(List<PaymentListInfo.PaymentListBean> paymentList)
		{
			list = paymentList;
			mInflater = (LayoutInflater) RobustAppState.getInstance()
					.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount()
		{
			return list.size();
		}
		
		@Override
		public PaymentListInfo.PaymentListBean getItem(int position)
		{
			return list.get(position);
		}
		
		@Override
		public long getItemId(int position)
		{
			// Rows have no stable ids, so the position itself serves as the id.
			return position;
		}
		
		@Override
		public View getView(int pos, View convertView, ViewGroup arg2)
		{
			ViewHolder viewHolder;
			// A recycled row already carries its ViewHolder as its tag, so the lookups by id run
			// only when a row is first inflated.
			if(convertView == null)
			{
				convertView = mInflater.inflate(IdentifierUtil.getLayoutId("robust_recharge_mode_list_item"), null);
				viewHolder = new ViewHolder();
				viewHolder.mTextView = (TextView) convertView.findViewById(IdentifierUtil
						.getId("robust_content_text"));
				viewHolder.mIcon = (ImageView) convertView.findViewById(IdentifierUtil.getId
						("robust_icon"));
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Text and icon are set on every call, because a recycled row still shows the previous
			// item's data.
			viewHolder.mTextView.setText(list.get(pos)
					.getPayment_name());
			String url = list.get(pos).getPayment_icon();
			RobustLog.e("iconUrl",url);
			AsyncImageLoader.INSTANCE.load(viewHolder.mIcon,url,true,true);
			return convertView;
		}
		
		public class ViewHolder
		{
			public TextView mTextView;
			public ImageView mIcon;
		}
	}
}
