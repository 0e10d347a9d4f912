/*
 * Footer item for a paged list that shows one of three states: a clickable "request more" area, an
 * indeterminate progress bar or a text prompt. Every constructor inflates the layout and looks up
 * the three child views by resource name through IdentifierUtil. Each public show method then goes
 * through showView, so only the chosen state is visible afterwards.
 */
package com.zalvenex.sdk.loginpart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvenex.library.webkit.IndeterminateProgress;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

/**
 * 加载状态的ListView使用的加载item
 */
public class ListLoadingView extends FrameLayout {
    private RelativeLayout requestMore;
    private IndeterminateProgress indeterminateProgress;
    private TextView listLoadingPrompt;

    public ListLoadingView(Context context) {
        super(context);
        initView();
    }

    public ListLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ListLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors call this, and the show methods need the three fields set here. If a
     * resource name is missing from the layout, findViewById returns null and the later
     * setVisibility call throws.
     */
    public void initView() {
        View loadingView = View.inflate(getContext(), IdentifierUtil.getLayoutId("robust_list_loading_layout"), null);
        addView(loadingView);
        indeterminateProgress = (IndeterminateProgress) loadingView.findViewById(IdentifierUtil.getId("robust_loading_progress"));
        listLoadingPrompt = (TextView) loadingView.findViewById(IdentifierUtil.getId("robust_list_loading_prompt"));
        requestMore = (RelativeLayout) loadingView.findViewById(IdentifierUtil.getId("robust_reqeust_more"));
    }

    /**
     * 显示请求更多的点击文字
     *
     * @param onClickRunnable 请求更多的回调
     */
    public void showRequestMore(final Runnable onClickRunnable) {
        // A non-null runnable runs when the request-more text is clicked.
        if (onClickRunnable != null) {
            // A null runnable skips this step, so a listener set by an earlier call stays
            // attached.
            requestMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickRunnable.run();
                }
            });
        }
        showView(requestMore);
    }

    /**
     * 显示正在加载的进度条
     */
    public void showProgress() {
        showView(indeterminateProgress);
    }

    /**
     * 显示加载数据中的提示文字
     */
    public void showPrompt(String promptContent) {
        listLoadingPrompt.setText(promptContent);
        showView(listLoadingPrompt);
    }

    /**
     * Hiding all three views before showing one keeps the states exclusive. For example,
     * showProgress after showPrompt hides the prompt text.
     */
    private void showView(View view) {
        requestMore.setVisibility(View.GONE);
        indeterminateProgress.setVisibility(View.GONE);
        listLoadingPrompt.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }
}
