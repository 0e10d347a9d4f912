/*
 * Turns the result of an asynchronous load into what the user sees: a progress panel while
 * loading, then nothing, a toast or a full error panel. Callers drive it through onLoadStart and
 * onLoadStop, and InternetWebView forwards the WebView's page events here. ProgressView and
 * DisplayView each wrap one inflated child panel. Error text comes from getErrString, which
 * prefers the caller's map over the static defaults and falls back to the unknown-error string. A
 * custom panel and a reload listener can replace the default text and button.
 */
package com.zalvenex.library.ui.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvenex.library.network.HttpStatus;
import com.zalvenex.library.webkit.WebkitProgressImpl;
import com.zalvenex.sdk.tools.kiss.utils.ResourceUtil;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步数据显示错误时,所显示的错误显示页面
 * 
 */
public class ViewEmptyHolder extends LinearLayout implements WebkitProgressImpl{

    /**
     * Default error texts keyed by status. The first instance builds this map, and every later
     * instance shares it. PROTOCOL_NO_MORE_DATA, PROTOCOL_UPDATE_DATA and HTTP_OK have no entry.
     */
    static private HashMap<HttpStatus, String> DEF_ERR = null;

    public ViewEmptyHolder(Context context) {
        this(context, null);
    }

    public ViewEmptyHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        if (DEF_ERR == null) {
            DEF_ERR = new HashMap<HttpStatus, String>();
            DEF_ERR.put(HttpStatus.HTTP_IO_EXCEPTION, ResourceUtil.getString(IdentifierUtil.getStringId("network_error")));
            DEF_ERR.put(HttpStatus.HTTP_NETWORK_NOT_READY, ResourceUtil.getString(IdentifierUtil.getStringId("network_not_ready")));
            DEF_ERR.put(HttpStatus.HTTP_SERVER_EXCEPTION, ResourceUtil.getString(IdentifierUtil.getStringId("data_load_error")));
            DEF_ERR.put(HttpStatus.HTTP_UNKNOWN_EXCEPTION, ResourceUtil.getString(IdentifierUtil.getStringId("unkown_error")));
            DEF_ERR.put(HttpStatus.PROTOCOL_BUSY_NOW, ResourceUtil.getString(IdentifierUtil.getStringId("network_busy_now")));
        }

        // Inflates into this view, so the two panel ids below must exist in that layout or the
        // wrappers get null views.
        LayoutInflater.from(getContext()).inflate(IdentifierUtil.getLayoutId("robust_empty_holder"), this, true);
        progress = new ProgressView(findViewById(IdentifierUtil.getId("robust_progress_display")));
        display = new DisplayView(findViewById(IdentifierUtil.getId("robust_empty_display")));
    }

    /**
     * Set the first time PROTOCOL_NO_MORE_DATA arrives. Nothing in this class clears it, so later
     * no-more-data results show no toast.
     */
    private boolean hasNoMoreData;

    /**
     * 开始加载时显示进度
     */
    @Override
    public void onLoadStart(boolean hasRestoreData) {
        // Runs before the visibility changes, because update also resizes this holder and sets its
        // background for the cached-data case.
        progress.update(hasRestoreData);
        display.setVisibility(GONE);
        progress.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * 加载结束时根据结果显示错误页面或提示
     */
    @Override
    public void onLoadStop(boolean dataExist, Map<HttpStatus, String> map, HttpStatus err) {

        // Hides everything first, so every branch that does not reopen the panel leaves the holder
        // gone.
        progress.setVisibility(GONE);
        display.setVisibility(GONE);
        setVisibility(GONE);

        if (err == HttpStatus.PROTOCOL_BUSY_NOW) {
            Toast.makeText(getContext(), getResources().getString(IdentifierUtil.getStringId("network_busy_now")), Toast.LENGTH_SHORT).show();
        } else if (err == HttpStatus.PROTOCOL_NO_MORE_DATA) {
            // The "no more" toast appears at most once per instance, and only if data is already
            // on screen.
            if (!hasNoMoreData) {
                hasNoMoreData = true;
                if (dataExist) {
                    Toast.makeText(getContext(), getResources().getString(IdentifierUtil.getStringId("not_any_more")), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (err == HttpStatus.PROTOCOL_UPDATE_DATA) {
            // 数据可更新时不做处理
        } else if (dataExist && err == HttpStatus.HTTP_OK) {
            // 已有数据且加载成功时不做处理
        } else {
            // Clears the loading background that ProgressView.update sets when cached data exists.
            setBackgroundDrawable(null);
            // With no data the error takes the whole panel. For example, HTTP_IO_EXCEPTION with a
            // null map shows the default network_error text. With data, only a toast is shown.
            if (!dataExist) {
                setVisibility(VISIBLE);
                display.setVisibility(VISIBLE);
                display.update(err, map);
            } else {
                setVisibility(GONE);
                if (err != HttpStatus.HTTP_OK) {
                    Toast.makeText(getContext(), getErrString(err, map), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Picks text for err. A non-null entry in the caller's map wins, then the DEF_ERR entry, then
     * the unknown_error string. For example, HTTP_OK has no default, so it yields the
     * unknown-error text.
     */
    private String getErrString(HttpStatus err, Map<HttpStatus, String> map) {
        HashMap<HttpStatus, String> err2txt = new HashMap<HttpStatus, String>(DEF_ERR);
        if (map != null) {
            err2txt.putAll(map);
        }

        String result = null;
        if ((map != null) && (map.get(err) != null)) {
            result = map.get(err);
        } else {
            result = DEF_ERR.get(err);
            if (TextUtils.isEmpty(result)) {
                result = ResourceUtil.getString(IdentifierUtil.getStringId("unkown_error"));
            }
        }
        return result;
    }

    /**
     * Writes straight to the progress text view, which shows only while loading without cached
     * data.
     */
    public void setProgressText(CharSequence txt) {
        progress.textView.setText(txt);
    }

    /**
     * Null restores the built-in text-and-button panel.
     */
    public void setEmptyCustomView(AbsCustomView view) {
        display.setCustomView(view);
    }

    public void setReloadListener(OnClickListener l) {
        display.setReloadListener(l);
    }

    private ProgressView progress;
    private DisplayView display;

    /**
     * 客户自定义emptyview时需要实现的基类
     * 
     * 
     */
    public static abstract class AbsCustomView extends LinearLayout {

        /**
         * Subclasses receive the error text and the reload listener on every DisplayView.update,
         * instead of the default panel.
         */
        public AbsCustomView(Context context) {
            super(context);
        }

        /** 设置重新加载数据的监听者 */
        public abstract void setReloadListener(OnClickListener l);

        /** 设置出现错误时需要跟客户交互的内容 */
        public abstract void setText(CharSequence txt);
    }

    /**
     * Wraps the error panel: the default holder holds text and a button, and a container holds an
     * optional custom view.
     */
    class DisplayView {

        private View content;
        private LinearLayout defaultHolder;
        private TextView txtView;
        private Button btnView;
        private LinearLayout customContainer;
        private AbsCustomView customView;
        private OnClickListener reload;

        public DisplayView(View content) {

            this.content = content;
            defaultHolder = (LinearLayout) content.findViewById(IdentifierUtil.getId("robust_default_holder"));
            txtView = (TextView) content.findViewById(IdentifierUtil.getId("robust_text"));
            btnView = (Button) content.findViewById(IdentifierUtil.getId("robust_action_button"));
            customContainer = (LinearLayout) content.findViewById(IdentifierUtil.getId("robust_customview"));

            // The button stays hidden until update finds a reload listener.
            btnView.setVisibility(GONE);
            customContainer.setVisibility(GONE);
        }

        public void update(HttpStatus err, Map<HttpStatus, String> texts) {

            String errText = getErrString(err, texts);

            // A custom view takes the text and listener, and the default widgets are left
            // untouched.
            if (customView != null) {
                customView.setText(errText);
                customView.setReloadListener(reload);
            } else {
                btnView.setOnClickListener(reload);
                // The retry button is shown only when a listener is set, so a null listener hides
                // it.
                btnView.setVisibility(reload == null ? GONE : VISIBLE);
                txtView.setText(errText);
            }
        }

        /**
         * 设置自定义错误显示View,设置的View需要是AbsCustomView的子类,
         * 
         * @param view
         *            自定义显示View,可以为空,空时为默认配置
         */
        public void setCustomView(AbsCustomView view) {
            customView = view;
            if (view != null) {
                defaultHolder.setVisibility(GONE);
                // Adds the view to the container. The else branch is the one that empties the
                // container.
                customContainer.addView(view);
                customContainer.setVisibility(VISIBLE);
            } else {
                customContainer.removeAllViews();
                customContainer.setVisibility(GONE);
                defaultHolder.setVisibility(VISIBLE);
            }
        }

        public void setReloadListener(OnClickListener l) {
            reload = l;
        }

        public void setVisibility(int visibility) {
            content.setVisibility(visibility);
        }
    }

    /**
     * Wraps the progress panel and its optional text.
     */
    class ProgressView {

        private TextView textView;
        private View content;

        public ProgressView(View content) {
            this.content = content;
            textView = (TextView) content.findViewById(IdentifierUtil.getId("robust_progress_text"));
        }

        public void update(boolean hasCachedData) {

            content.setVisibility(VISIBLE);

            if (hasCachedData) {
                // Changes the outer holder's layout params, so the holder must already have params
                // from a parent. With cached data it shrinks to wrap its content and gets a
                // loading background; otherwise it fills the parent.
                getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                ViewEmptyHolder.this.setBackgroundResource(IdentifierUtil.getDrawableId("loading_view_bg"));
                content.setBackgroundDrawable(null);
                textView.setVisibility(GONE);
            } else {
                textView.setVisibility(VISIBLE);
                getLayoutParams().height = LayoutParams.MATCH_PARENT;
            }

        }

        public void setVisibility(int visibility) {
            content.setVisibility(visibility);
        }
    }
}
