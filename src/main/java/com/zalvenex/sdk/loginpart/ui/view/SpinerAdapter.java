/*
 * Adapter for a drop-down list of strings. Each row is inflated once and reused through a
 * ViewHolder kept in the view's tag, then given its text. Each row also gets a background selector
 * that depends on where it sits in the list: top, middle or bottom. getView finds the last row
 * through mSize, which only getCount sets, so getCount must have run before rows are drawn.
 */
package com.zalvenex.sdk.loginpart.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvenex.sdk.tools.utils.IdentifierUtil;

import java.util.List;

// 下拉弹窗内容填充适配器
public class SpinerAdapter extends BaseAdapter {
    public SpinerAdapter(Context context, List<String> objects) {
        mContext = context;
        mObjects = objects;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only mObjects is replaced. No data-set-changed notification is sent from here.
     */
    public void refreshData(List<String> objects, int selIndex) {
        mObjects = objects;
        if (selIndex < 0) {
            selIndex = 0;
        }
        if (selIndex >= mObjects.size()) {
            selIndex = mObjects.size() - 1;
        }
    }

    /**
     * The size is cached in mSize, and getView reads it when picking the bottom background.
     */
    public int getCount() {
        mSize = mObjects.size();
        return mSize;
    }

    public Object getItem(int pos) {
        return mObjects.get(pos).toString();
    }

    public long getItemId(int pos) {
        return pos;
    }

    public View getView(final int pos, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        // A fresh row is inflated and tagged with its holder. A recycled row gets its holder back
        // from the tag without further lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    IdentifierUtil.getLayoutId("robust_account_item"), null);
            holder = new ViewHolder();
            holder.mTextView = (TextView) convertView
                    .findViewById(IdentifierUtil
                            .getId("robust_content_text"));
            holder.mLayout = (RelativeLayout) convertView
                    .findViewById(IdentifierUtil
                            .getId("robust_content_layout"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTextView.setText(mObjects.get(pos));

        // Row 0 always gets the top selector. With more than two items, the last row gets the
        // bottom selector and the others get the middle one. With two items, row 1 gets the bottom
        // selector. For example, four items give up, middle, middle, down, and a single item gets
        // only the top selector.
        int resBg = 0;
        // 布局背景修改
        if (0 == pos) {
            resBg = IdentifierUtil
                    .getDrawableId("spinner_up_selector");
        } else {
            if (mSize > 2) {
                if (pos == (mSize - 1)) {
                    resBg = IdentifierUtil
                            .getDrawableId("spinner_down_selector");
                } else {
                    resBg = IdentifierUtil
                            .getDrawableId("spinner_middle_selector");
                }
            } else {
                resBg = IdentifierUtil
                        .getDrawableId("spinner_down_selector");

            }
        }
        holder.mLayout.setBackgroundResource(resBg);
        return convertView;
    }

    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    public static class ViewHolder {
        public TextView mTextView;
        public RelativeLayout mLayout;
    }

    private List<String> mObjects;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * -1 until getCount first runs.
     */
    private int mSize = -1;
}
