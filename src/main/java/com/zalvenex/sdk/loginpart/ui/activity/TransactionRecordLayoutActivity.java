/*
 * Shows the current user's transaction records in a paged list, ten rows per page, with a footer
 * view that offers the next page. The first successful response sets the total page count and
 * creates the adapter; later pages go through adapter.update. requestMore advances pageIndex.
 * requestTransaction moves the footer between its more, progress, no-more and hidden states, and
 * rolls pageIndex back when a later page fails. While no adapter is set, the list shows its empty
 * view.
 */
package com.zalvenex.sdk.loginpart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvenex.sdk.RobustLog;
import com.zalvenex.sdk.loginpart.adapter.TransactionRecordItemAdapter;
import com.zalvenex.sdk.loginpart.data.UserInfo;
import com.zalvenex.sdk.loginpart.data.info.response.ResponseBase;
import com.zalvenex.sdk.loginpart.ui.view.ListLoadingView;
import com.zalvenex.sdk.paypart.data.info.DealListInfo;
import com.zalvenex.sdk.paypart.internalinvoke.InternalPayInvokeApi;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

import java.util.List;

public class TransactionRecordLayoutActivity extends LoginPartBaseActivity implements View.OnClickListener {

    /**
     * Footer states passed to showLoadingView: offer more, loading, nothing more, hidden.
     */
    private static final int LOADING_STATE_MORE = 0;
    private static final int LOADING_STATE_PROGRESS = 1;
    private static final int LOADING_STATE_PROMPT = 2;
    private static final int LOADING_STATE_DISMISS = 3;
    private ListView transactionList;
    private ListLoadingView loadingView;
    private TextView emptyView;
    /**
     * Page last requested, starting at 1; sent with row as the page size.
     */
    private int pageIndex = 1;
    private int row = 10;

    /**
     * Total pages reported by the first successful response. It stays 0 until then, so a footer
     * tap before that shows the no-more prompt.
     */
    private int pageCount = 0;

    private TransactionRecordItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdentifierUtil.getLayoutId("robust_transaction_record_layout"));
        transactionList = (ListView) findViewById(IdentifierUtil.getId("robust_transaction_list"));
        findViewById(IdentifierUtil.getId("robust_img_delete")).setOnClickListener(this);
        loadingView = new ListLoadingView(getBaseContext());
        // The footer is added before any adapter is set, as older ListView versions require, and
        // starts hidden until the first page arrives.
        transactionList.addFooterView(loadingView);
        showLoadingView(LOADING_STATE_DISMISS);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestMore();
            }
        });
        emptyView = (TextView) findViewById(IdentifierUtil.getId("robust_empty_view"));
        transactionList.setEmptyView(emptyView);
        initData();
        initView();
    }

    @Override
    public void toPrePage() {
        finish();
    }

    @Override
    public String[] getSence() {
        return new String[]{"transaction_more_list_sence", "更多交易列表展示页面"};
    }

    private void initData() {
        refreshList();
    }

    private void initView() {
        transactionList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                RobustLog.e("scroll_list", "firstVisibleItem:" + firstVisibleItem + "   >>>   " +
                        "visibleItemCount:" + visibleItemCount + "    >>>  " +
                        "totalItemCount:" + totalItemCount);
                // Only logs reaching the bottom; more pages load through footer taps, not
                // scrolling.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    RobustLog.e("TransactionScroll", "到底了");
                }
            }
        });
    }

    /**
     * @param user_id 用户id
     * @param page_no 页码
     * @param row     条数
     */
    private void requestTransaction(String user_id, String page_no, String row) {
        InternalPayInvokeApi internalApi = new InternalPayInvokeApi();
        internalApi.requestTransationList(user_id, page_no, row, new InternalPayInvokeApi.InternalPayCallBack() {
            @Override
            public <T> void onCallback(T t) {
                // The callback is assumed to deliver a ResponseBase<DealListInfo>. A response that
                // is not effective leaves the list as it was; a page that failed to load more is
                // offered again.
                ResponseBase<DealListInfo> rspDeal = (ResponseBase<DealListInfo>) t;
                if (rspDeal.isEffective()) {
                    List<DealListInfo.DealListBean> dealList = rspDeal.getDataBean().getDeal_list();
                    // A null adapter marks the first page. With a page_count of 3 and pageIndex 1,
                    // the more footer shows; with a page_count of 1 the footer stays hidden.
                    if (adapter == null) {
                        pageCount = rspDeal.getDataBean().getPage_count();
                        adapter = new TransactionRecordItemAdapter(getBaseContext(), dealList);
                        transactionList.setAdapter(adapter);
                        if (pageCount > pageIndex) showLoadingView(LOADING_STATE_MORE);
                    } else {
                        adapter.update(dealList);
                        adapter.notifyDataSetChanged();
                        // Example with pageCount 3: loading page 2 gives 2 < 3, so more is
                        // offered; loading page 3 gives 3 >= 3, so the no-more prompt shows.
                        if (pageIndex >= pageCount) {
                            //没有更多数据
                            showLoadingView(LOADING_STATE_PROMPT);
                        } else {
                            showLoadingView(LOADING_STATE_MORE);
                        }
                    }
                } else if (adapter != null) {
                    // Undoes the increment made by requestMore so the next tap asks for the same
                    // page again.
                    pageIndex--;
                    showLoadingView(LOADING_STATE_MORE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdentifierUtil.getId("robust_img_delete")) {
            toPrePage();
        }
    }

    /**
     * Increments only while pages remain, and locks the footer in its progress state before the
     * request goes out.
     */
    private void requestMore() {
        if (pageIndex < pageCount) {
            pageIndex++;
            showLoadingView(LOADING_STATE_PROGRESS);
            refreshList();
        } else {
            showLoadingView(LOADING_STATE_PROMPT);
        }
    }

    /**
     * A current user must be set; its uid, the page index and the row count go out as strings.
     */
    private void refreshList() {
        UserInfo info = getLoginModel().getCurrentUser();
        requestTransaction(info.getUid(), String.valueOf(pageIndex), String.valueOf(row));
    }

    private void showLoadingView(int state) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setPadding(0, 0, 0, 0);
        // Taps are ignored while a page loads, so one page is asked for at a time.
        loadingView.setEnabled(state != LOADING_STATE_PROGRESS);
        switch (state) {
            case LOADING_STATE_MORE:
                loadingView.showRequestMore(null);
                break;
            case LOADING_STATE_PROGRESS:
                loadingView.showProgress();
                break;
            case LOADING_STATE_PROMPT:
                loadingView.showPrompt("已经没有更多");
                break;
            case LOADING_STATE_DISMISS:
                loadingView.setVisibility(View.GONE);
                // Hiding alone may leave footer space, so a negative top padding equal to its
                // height collapses it; the other states reset this padding to zero.
                loadingView.setPadding(0, -loadingView.getHeight(), 0, 0);
                break;
        }
    }
}
