/*
 * Wraps a ListView in a PopupWindow sized to its content. The caller supplies the adapter and the
 * selection listener in either order before showing it. A click on a row first dismisses the
 * window and then reports the row's position.
 */
package com.zalvenex.sdk.loginpart.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

// 下拉弹窗，列出SpinerAdapter的内容，点击一项后回调并关闭
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private SpinerAdapter.IOnItemSelectListener mItemSelectListener;

    public SpinerPopWindow(Context context) {
        super(context);
        mListView = new ListView(context);
        mListView.setOnItemClickListener(this);
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 可获得焦点，点击弹窗外部时关闭
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is needed for an outside touch to dismiss the window on older
        // Android versions. A transparent one leaves the list's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setAdatper(SpinerAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setItemListener(SpinerAdapter.IOnItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The window closes before the callback, so a listener that reopens it starts from a
        // closed window.
        dismiss();
        // With no listener set, a click only closes the window.
        if (mItemSelectListener != null) {
            mItemSelectListener.onItemClick(pos);
        }
    }
}
