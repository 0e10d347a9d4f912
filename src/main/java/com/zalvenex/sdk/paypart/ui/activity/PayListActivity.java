/*
 * Lists the payment methods fetched from the server and starts a payment with the one the user
 * taps. initData requests the list; when an effective reply with data arrives, an adapter is built
 * over it and set on the ListView. A tap records an analytics event, then either sends a WAP
 * payment request for WAP-type methods or shows a toast for other types. The page closes in both
 * cases without waiting for the request's reply.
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
import com.zalvenex.sdk.common.analytics.AnalyticsArrays;
import com.zalvenex.sdk.loginpart.data.UserInfo;
import com.zalvenex.sdk.loginpart.data.info.response.ResponseBase;
import com.zalvenex.sdk.paypart.PayNetCallBack;
import com.zalvenex.sdk.paypart.data.PayInfo;
import com.zalvenex.sdk.paypart.data.PaymentType;
import com.zalvenex.sdk.paypart.data.info.PaymentListInfo;
import com.zalvenex.sdk.tools.utils.AsyncImageLoader;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

import java.util.List;

/**
 * 支付方式列表Activity
 */
public class PayListActivity extends PayPartBaseActivity {
    private String transactionType;
    private ListView listview;
    /**
     * The adapter is null until the list reply arrives, so the ListView has no rows to tap before
     * then.
     */
    private PaymentListAdapter adapter;
    private UserInfo currentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdentifierUtil.getLayoutId("robust_recharge_mode_select_layout"));
        initView();
        initData();

    }

    private void initView() {
        listview = (ListView) findViewById(IdentifierUtil.getId("robust_listview"));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // position indexes straight into the adapter's list.
                PaymentListInfo.PaymentListBean paymentBean = adapter.getItem(position);
                // The tapped method's id and name are written into the shared PAY_LIST_PAGE array
                // before they are reported. This overwrites the array's contents for any other
                // code that reads it.
                AnalyticsArrays.PAY_LIST_PAGE[0] = paymentBean.getPayment_id();
                AnalyticsArrays.PAY_LIST_PAGE[1] = paymentBean.getPayment_name();
                analyticsDefaltSence(AnalyticsArrays.PAY_LIST_PAGE[0],AnalyticsArrays.PAY_LIST_PAGE[1]);
                // equals is called on the WAP name, so a null payment type falls to the else
                // branch instead of throwing.
                if (PaymentType.WAP.getName().equals(paymentBean.getPayment_type())) {
                    PayInfo payInfo = getPayModel().getCurrentPayInfo();
                    // The order fields come from the pay model's current order, and the amount is
                    // sent as a decimal string.
                    getPayNet().wapPay(paymentBean.getPayment_id(),payInfo.getUser_type(),payInfo.getUser_id(),""+payInfo.getAmount(),payInfo.getOut_trade_no(),payInfo.getBilling_code(),payInfo.getSubject(),payInfo.getExtra(), new PayNetCallBack() {
                        @Override
                        public void onComplete(String url, String response) {

                        }
                    });
                } else {
                    Toast toast = Toast.makeText(PayListActivity.this,
                            "暂不支持的支付方式!:" + paymentBean.getPayment_type(),
                            Toast.LENGTH_SHORT);
                    toast.show();
                }

                // finish runs right after the request is sent, not in its callback, so the page
                // closes before any reply arrives.
                finish();

            }

        });
    }

    private void initData() {
        transactionType = getIntent().getStringExtra("transactionType");
        currentInfo = RobustAppState.getInstance().getRobustModel().getLoginModel().getCurrentUser();
        getPayNet().paymentList(new PayNetCallBack() {
            @Override
            public void onComplete(String url, String response) {
                ResponseBase<PaymentListInfo> paymentListRsp = new ResponseBase<PaymentListInfo>(response, PaymentListInfo.class) {
                    @Override
                    public boolean isEffective() {
                        if (isParseSuccessFull()) {
                            return verifyDefaultCode();
                        } else {
                            return false;
                        }
                    }
                };

                // The reply needs a successful parse, the default code and a non-null data bean;
                // otherwise no adapter is set and the list stays empty.
                if (paymentListRsp.isEffective() && paymentListRsp.getDataBean() != null) {
                    adapter = new PaymentListAdapter(paymentListRsp.getDataBean().getPayment_list());
                    listview.setAdapter(adapter);
                }

            }
        });

    }

    @Override
    public void toPrePage() {
        finish();
    }


    @Override
    public String[] getSence() {
        return new String[] { "pay_list_sence", "支付列表页面" };
    }

    /**
     * Adapter over the payment-method beans. Each row shows the method's name and an icon loaded
     * asynchronously from its URL.
     */
    private class PaymentListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<PaymentListInfo.PaymentListBean> list;

        public PaymentListAdapter(List<PaymentListInfo.PaymentListBean> list) {
            this.list = list;
            // The inflater comes from the application context, not from this activity.
            mInflater = (LayoutInflater) RobustAppState.getInstance().getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public PaymentListInfo.PaymentListBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position also serves as the item id.
            return position;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            // A new row is inflated and its views are cached in a holder stored as the tag; a
            // recycled row reuses that holder instead of looking the views up again.
            if (convertView == null) {
                convertView = mInflater.inflate(IdentifierUtil.getLayoutId("robust_recharge_mode_list_item"), null);
                holder = new ViewHolder();
                holder.mTextView = (TextView) convertView
                        .findViewById(IdentifierUtil.getId("robust_content_text"));
                holder.mIcon = (ImageView) convertView.findViewById(IdentifierUtil.getId("robust_icon"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mTextView.setText(list.get(pos).getPayment_name());
            String url = list.get(pos).getPayment_icon();
            // The icon is requested on every bind, recycled rows included, so the loader always
            // gets the current row's URL.
            AsyncImageLoader.INSTANCE.load(holder.mIcon, url, true, true);

            return convertView;
        }

        public class ViewHolder {
            public ImageView mIcon;
            public TextView mTextView;
        }
    }



}
