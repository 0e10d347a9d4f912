/*
 * Lets a user who arrives here with a reset ticket pick one of the accounts passed in the
 * launching Intent and submit a new password for it. onCreate inflates the layout, then initViews
 * wires the views, builds the drop-down and calls initData, which reads the "ticket" and "names"
 * extras and fills the account list before the password watcher is attached. Pressing the modify
 * button checks that the field is not blank, sends account, password and ticket through the login
 * network object, and on an effective response opens the success page and closes this one. The
 * back key and the base class's delete image both return to the first step of the flow.
 */
package com.zalvenex.sdk.loginpart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvenex.sdk.loginpart.LoginNetCallBack;
import com.zalvenex.sdk.loginpart.data.info.WForgetResetInfo;
import com.zalvenex.sdk.loginpart.data.info.response.ResponseBase;
import com.zalvenex.sdk.loginpart.ui.view.SafeGradeView;
import com.zalvenex.sdk.loginpart.ui.view.SpinerAdapter;
import com.zalvenex.sdk.loginpart.ui.view.SpinerPopWindow;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 重置密码页面。
 */
public class ForgetPswActivity2 extends LoginPartBaseActivity implements View.OnClickListener, SpinerAdapter.IOnItemSelectListener {

	/**
	 * Account names shown in the drop-down, appended once from the "names" extra; its first entry
	 * becomes the default selection.
	 */
	private List<String> mListType = new ArrayList<>();
	private Button mSelectAccountButton;
	private RelativeLayout selectAccountLayout;
	private TextView mText;
	private SpinerAdapter mAdapter;
	private SpinerPopWindow mSpinerPopWindow;
	/**
	 * Credential from the "ticket" extra, sent unchanged with the reset request.
	 */
	private String ticket;
	/**
	 * Password strength view, kept invisible while the new-password field is blank.
	 */
	private SafeGradeView safeGradeLayout;
	private List<String> names;
	private ImageView accountImage;
	private LinearLayout titleLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(IdentifierUtil.getLayoutId("robust_reset_password_layout"));
		initViews();
	}
	
	private void initViews() {
		titleLayout = (LinearLayout) findViewById(IdentifierUtil.getId("robust_title_layout"));
		accountImage = (ImageView) findViewById(IdentifierUtil.getId("robust_account_image"));
		selectAccountLayout = (RelativeLayout) findViewById(IdentifierUtil.getId("robust_edittext_already_existing_account_layout"));
		mText = (TextView) findViewById(IdentifierUtil.getId("robust_text_already_existing_account"));
		findViewById(IdentifierUtil.getId("robust_button_modify")).setOnClickListener(this);
		findViewById(IdentifierUtil.getId("robust_button_eye_new_password")).setOnClickListener(this);
		safeGradeLayout = (SafeGradeView) findViewById(IdentifierUtil.getId("robust_safe_grade_layout"));
		safeGradeLayout.setVisibility(View.INVISIBLE);
		mSelectAccountButton = (Button) findViewById(IdentifierUtil.getId("robust_button_select_account"));
		// The pop window must exist before initData runs, because initializAccountAdapter sets its
		// adapter and item listener.
		mSpinerPopWindow = new SpinerPopWindow(this);
		initData();
		getEdittextNewPassword().addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// getPswText trims, so a field holding only spaces also hides the strength view;
				// any other text is rated again on every edit.
				if(TextUtils.isEmpty(getPswText())){
					safeGradeLayout.setVisibility(View.INVISIBLE);
				}else{
					safeGradeLayout.setVisibility(View.VISIBLE);
					safeGradeLayout.showSafeGrade(getPswText());
					
				}
				
			}
		});
		
		
	}

	private void initData() {
		Intent intent = getIntent();
		if (null == intent)
			Toast.makeText(this, "未发现凭证！", Toast.LENGTH_SHORT).show();
		else {
			ticket = intent.getStringExtra("ticket");
			names = intent.getStringArrayListExtra("names");
			initializAccountAdapter();
			// With no names the label keeps its layout text; otherwise the first name is
			// preselected, so a request can be sent without opening the drop-down.
			if (mListType.size() > 0)
				mText.setText(mListType.get(0));
		}
	}
	
	private void initializAccountAdapter() {
		mSelectAccountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSpinWindow();
			}
		});
		// Names are appended in order, so a drop-down position is directly an index into
		// mListType, which onItemClick relies on.
		String[] nameArray = names.toArray(new String[]{});
		for (int i = 0; i < nameArray.length; i++) {
			mListType.add(nameArray[i]);
		}
		mAdapter = new SpinerAdapter(this, mListType);
		mAdapter.refreshData(mListType, 0);
		mSpinerPopWindow.setAdatper(mAdapter);
		mSpinerPopWindow.setItemListener(this);
	}
	
	private void showSpinWindow() {
		// The pop-up takes the width of the account row it drops under; the height from the
		// dimension resource is applied only when the list has at least one entry.
		mSpinerPopWindow.setWidth(selectAccountLayout.getWidth());
		if (mListType.size() > 0) {
			mSpinerPopWindow.setHeight((int) getResources().getDimension(IdentifierUtil.getDimensId("spinner_drop_down_layout_max_height")));
		}
		mSpinerPopWindow.showAsDropDown(selectAccountLayout);
	}
	
	@Override
	public void onItemClick(int pos) {
		// Positions outside the list are ignored; the chosen name goes into mText, which
		// getSelectedAccountText reads when the request is sent.
		if (pos >= 0 && pos < mListType.size()) {
			String value = mListType.get(pos);
			mText.setText(value.toString());
		}
	}
	
	private EditText getEdittextNewPassword(){
		return (EditText) findViewById(IdentifierUtil.getId("robust_edittext_new_password"));
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId()==IdentifierUtil.getId("robust_button_modify")) {
			// checkPsw shows its own toast, so a blank password just stops here without a request.
			if(!checkPsw()) return;
			// The account comes from the label and the password from the field, both trimmed; the
			// outcome is handled only in the callback.
			getLoginNet().forgetReset(getSelectedAccountText(), getPswText(), ticket, new LoginNetCallBack() {
				@Override
				public void onComplete(String httpKey, String httpResult) {
					// A response counts as effective only when the request succeeded, the body
					// parsed and verifyDefaultCode passes; any other outcome shows the server
					// message and keeps the page open.
					ResponseBase<WForgetResetInfo> resetPswRsp = new ResponseBase<WForgetResetInfo>(httpResult, WForgetResetInfo.class) {
						@Override
						public boolean isEffective() {
							if (isSuccessFull() && isParseSuccessFull()) {
								return verifyDefaultCode();
							}
							return false;
						}
					};
					if (resetPswRsp.isEffective()) {
						// On success this page is finished after starting the success page, so
						// back does not return to the reset form.
						Intent resetPswSuccess = new Intent(getBaseContext(), ForgetResetSuccessActivity.class);
						startActivity(resetPswSuccess);
						finish();
					} else {
						Toast.makeText(ForgetPswActivity2.this, resetPswRsp.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		
		if (view.getId()==IdentifierUtil.getId("robust_button_eye_new_password")) {
			Editable cs=getEdittextNewPassword().getText();
			// With an empty field the toggle is skipped and isHidePsw keeps its value.
			if(TextUtils.isEmpty(cs))return;
			// isHidePsw starts true, so the first press reveals the text and the next press masks
			// it again.
			if(isHidePsw){
				getEdittextNewPassword().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else{
				getEdittextNewPassword().setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			isHidePsw=!isHidePsw;
		}
	}
	
	private boolean isHidePsw=true;
	
	

	/**
	 * Returns true only when the trimmed password is non-empty; otherwise it shows the
	 * empty-password toast and returns false.
	 */
	private boolean checkPsw() {
		boolean sure=false;
		if(TextUtils.isEmpty(getPswText())){
			sure=false;
		}else{
			if(TextUtils.isEmpty(getPswText())){
				sure=false;
			}else{
				sure=true;
			}
		}
		
		if(sure==false){
			Toast.makeText(ForgetPswActivity2.this, "密码不能为空!", Toast.LENGTH_SHORT).show();
		}
		
		return sure;
	}

	/**
	 * Trimmed, so surrounding spaces are neither rated nor sent; for example "  abc1 " becomes
	 * "abc1".
	 */
	private String getPswText(){
		return getEdittextNewPassword().getText().toString().trim();
	}
	private String getSelectedAccountText(){
		return mText.getText().toString().trim();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the first step and finishes this page, and the key event is still passed on
		// to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toPrePage();
		}
		return super.onKeyDown(keyCode, event);
	}
	
    @Override
    public void toPrePage() {
    	// Going back starts ForgetPswActivity1 again instead of relying on the back stack.
    	Intent toPrePage = new Intent(getBaseContext(), ForgetPswActivity1.class);
		startActivity(toPrePage);
		finish();
    }
    
    @Override
    public String[] getSence() {
	// Scene id and readable scene name used for analytics.
	return new String[]{"forget_psw_page2_reset_psw_sence", "找回密码重置密码页面"};
    }

}
