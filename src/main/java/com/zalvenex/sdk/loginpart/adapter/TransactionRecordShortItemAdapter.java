/*
 * Fixed-list adapter for deal records in a shorter row layout. Each row shows the order type, the
 * date, and the amount converted from fen with "元" appended. The records are copied once in the
 * constructor, and this class has no way to add more. Rows are inflated on first use, and each row
 * reuses a ViewHolder kept in its tag.
 */
package com.zalvenex.sdk.loginpart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvenex.sdk.RobustUtils;
import com.zalvenex.sdk.paypart.data.info.DealListInfo;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录Adapter
 *
 */

public class TransactionRecordShortItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Owned copy made at construction; it is the only list this adapter reads.
     */
    private List<DealListInfo.DealListBean> objects = new ArrayList<>();
    private List<DealListInfo.DealListBean> mList;

    public TransactionRecordShortItemAdapter(Context context, List<DealListInfo.DealListBean> objects) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        // The list is copied once here; a null list throws, and later changes to the caller's list
        // are not seen.
        this.objects.addAll(objects);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public DealListInfo.DealListBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Uses the short row layout, inflated with a null parent, so the root's XML layout
            // parameters are not applied.
            convertView =  layoutInflater.inflate(IdentifierUtil.getLayoutId("robust_transaction_record_short_item"), null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // Recycled rows are rebound each time, so old values never stay on screen.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }


    private void initializeViews(DealListInfo.DealListBean object, ViewHolder holder) {
        holder.textRecord.setText(object.getOrderType());
        holder.textTime.setText(object.getDate());
        // The amount is read as fen, converted by fen2Yuan, and given the "元" suffix.
        holder.textMoney.setText(RobustUtils.fen2Yuan(object.getAmount())+"元");
    }


    protected class ViewHolder {
        private LinearLayout contentLayout;
        private TextView textRecord;
        private TextView textTime;
        private TextView textMoney;

        public ViewHolder(View view) {
            // The content layout in the short row is cast to LinearLayout, so that layout must use
            // one under this id.
            this.contentLayout = (LinearLayout) view.findViewById(IdentifierUtil.getId("robust_content_layout"));
            this.textRecord = (TextView) view.findViewById(IdentifierUtil.getId("robust_text_record"));
            this.textTime = (TextView) view.findViewById(IdentifierUtil.getId("robust_text_time"));
            this.textMoney = (TextView) view.findViewById(IdentifierUtil.getId("robust_text_money"));
        }
    }


}
