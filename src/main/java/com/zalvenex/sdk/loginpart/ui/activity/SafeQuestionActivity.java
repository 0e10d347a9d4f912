/*
 * Lets the signed-in user set a security question and answer. On creation it requests the question
 * list; an effective response copies the questions into mListType, wires the select button to a
 * SpinerPopWindow drop-down, and puts the first question into mText. Picking an item from the
 * pop-up copies it into mText, which is the question that gets sent. The complete button checks
 * that the trimmed answer is non-blank, then sends the question, answer and access token through
 * safeQuestion and opens SafeQuestionSuccessActivity on an effective reply. Back returns to
 * UserCenterComplementaryActivity.
 */
package com.zalvenex.sdk.loginpart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvenex.sdk.loginpart.LoginNetCallBack;
import com.zalvenex.sdk.loginpart.data.UserInfo;
import com.zalvenex.sdk.loginpart.data.info.QuestionListInfo;
import com.zalvenex.sdk.loginpart.data.info.WSafeQuestionInfo;
import com.zalvenex.sdk.loginpart.data.info.response.ResponseBase;
import com.zalvenex.sdk.loginpart.ui.view.SpinerAdapter;
import com.zalvenex.sdk.loginpart.ui.view.SpinerPopWindow;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全问题
 */
public class SafeQuestionActivity extends LoginPartBaseActivity implements View.OnClickListener,
        SpinerAdapter.IOnItemSelectListener {
    private Button mSelectProblemButton;

    private TextView mText;

    private SpinerPopWindow mSpinerPopWindow;

    private SpinerAdapter mAdapter;
    /**
     * Backing list shared by the adapter and onItemClick; pop-up positions index into it.
     */
    private List<String> mListType = new ArrayList<String>();

    private RelativeLayout selectProblemLayout;
    /**
     * Server list as received; it stays null until a question-list response is effective.
     */
    private List<String> questions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdentifierUtil.getLayoutId("robust_set_problem_layout"));

        // Until the question list loads, this button's listener is this activity. onClick has no
        // branch for its id, so tapping it does nothing until initializeQuestionAdapter replaces
        // the listener.
        findViewById(IdentifierUtil.getId("robust_button_select_problem")).setOnClickListener(this);
        findViewById(IdentifierUtil.getId("robust_button_complete")).setOnClickListener(this);

        selectProblemLayout = (RelativeLayout) findViewById(IdentifierUtil.getId("robust_edittext_select_problem_layout"));
        mText = (TextView) findViewById(IdentifierUtil.getId("robust_text_aselect_problem"));
        mSelectProblemButton = (Button) findViewById(IdentifierUtil.getId("robust_button_select_problem"));
        // Created before any data exists; it gets its adapter and item listener only in
        // initializeQuestionAdapter.
        mSpinerPopWindow = new SpinerPopWindow(this);

        initData();
    }

    private void initData() {
        // The request runs once per onCreate; nothing retries it if the reply is not effective.
        getQuestionList();
    }

    private void getQuestionList() {
        getLoginNet().questionList(new LoginNetCallBack() {
            @Override
            public void onComplete(String responseTag, String response) {
                ResponseBase<QuestionListInfo> questionInfo = new ResponseBase<QuestionListInfo>(response,
                        QuestionListInfo.class) {

                    @Override
                    public boolean isEffective() {
                        // Same validity rule as the other calls: request success, parse success,
                        // then verifyDefaultCode.
                        if (isSuccessFull() && isParseSuccessFull()) {
                            return verifyDefaultCode();
                        }
                        return false;
                    }
                };
                if (questionInfo.isEffective()) {
                    // The list from the parsed data bean replaces any earlier value before the
                    // adapter is built from it.
                    questions = questionInfo.getDataBean().getQuestion_list();
                    initializeQuestionAdapter();
                    // With an empty list mText keeps its layout text and the drop-down has nothing
                    // to show.
                    if (questions.size() > 0) {
                        mText.setText(questions.get(0));
                    }
                } else {
                    Toast.makeText(SafeQuestionActivity.this, questionInfo.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initializeQuestionAdapter() {
        // Replaces the listener set in onCreate, so only from here on does the select button open
        // the drop-down.
        mSelectProblemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpinWindow();
            }
        });

        // The loop appends to mListType rather than replacing it, so entries add to whatever the
        // list already holds.
        String[] array = questions.toArray(new String[0]);

        for (int i = 0; i < array.length; i++) {
            mListType.add(array[i]);
        }

        mAdapter = new SpinerAdapter(SafeQuestionActivity.this, mListType);
        // Starts the adapter at index 0, matching the first question already placed in mText.
        mAdapter.refreshData(mListType, 0);
        mSpinerPopWindow.setAdatper(mAdapter);
        mSpinerPopWindow.setItemListener(this);
    }

    /**
     * 设置Spinner的宽高
     */
    private void showSpinWindow() {
        // Width matches the anchor layout so the drop-down lines up under it.
        mSpinerPopWindow.setWidth(selectProblemLayout.getWidth());
        // Height is capped by the dimension resource only when there are three or more entries;
        // with two questions, for example, the window keeps its own height.
        if (mListType.size() >= 3) {
            mSpinerPopWindow.setHeight((int) getResources().getDimension(IdentifierUtil.getDimensId
                    ("spinner_drop_down_layout_max_height")));
        }
        mSpinerPopWindow.showAsDropDown(selectProblemLayout);
    }

    /**
     * 设置Spinner的点击事件
     */
    @Override
    public void onItemClick(int pos) {
        // Positions outside the list, such as -1, are ignored and leave mText unchanged.
        if (pos >= 0 && pos < mListType.size()) {
            String value = mListType.get(pos);
            mText.setText(value.toString());
        }
    }

    private EditText getEdittextInputAnswer() {
        return (EditText) findViewById(IdentifierUtil.getId("robust_edittext_input_answer"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdentifierUtil.getId("robust_button_complete")) {//完成
            if (!checkAnswer()) {
                return;
            }
            UserInfo userInfo = getLoginModel().getCurrentUser();
            // The question sent is whatever mText shows: the first loaded question, the last one
            // picked, or the layout's own text if the list never loaded.
            getLoginNet().safeQuestion(userInfo.getAccess_token(),
                    getQuestionText(), getAnswerText(), new LoginNetCallBack() {
                        @Override
                        public void onComplete(String responseTag, String response) {
                            ResponseBase<WSafeQuestionInfo> wSafeQuestionRsp =
                                    new ResponseBase<WSafeQuestionInfo>(response,
                                            WSafeQuestionInfo.class) {

                                        @Override
                                        public boolean isEffective() {
                                            if (isSuccessFull() && isParseSuccessFull()) {
                                                return verifyDefaultCode();
                                            }
                                            return false;
                                        }
                                    };
                            // A non-effective reply shows nothing and leaves the user on the form.
                            if (wSafeQuestionRsp.isEffective()) {
                                Intent bindSafeQuestionSuccess = new Intent(getBaseContext(), SafeQuestionSuccessActivity.class);
                                startActivity(bindSafeQuestionSuccess);
                                finish();
                            }
                        }
                    });
        }
    }

    private boolean checkAnswer() {
        boolean result = false;
        String answerString = getAnswerText();
        // The answer is trimmed first, so whitespace alone is rejected with a toast.
        if (TextUtils.isEmpty(answerString)) {
            Toast.makeText(this, "答案不能为空!", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    private String getQuestionText() {
        return mText.getText().toString().trim();
    }

    private String getAnswerText() {
        return getEdittextInputAnswer().getText().toString().trim();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to the user-center page before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toPrePage();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void toPrePage() {
        Intent userCenterComplete = new Intent(getBaseContext(), UserCenterComplementaryActivity
                .class);
        startActivity(userCenterComplete);
        finish();
    }

    @Override
    public String[] getSence() {
        return new String[]{"set_safe_question_sence", "设置安全问题页面"};
    }
}
