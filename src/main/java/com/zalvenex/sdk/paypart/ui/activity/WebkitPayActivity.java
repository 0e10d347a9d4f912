/*
 * Hosts the payment web page and gives it a JavaScript bridge named wap_pay_interface, which the
 * page uses to report results and drive navigation. initData runs right after the base onCreate.
 * It reads the PayModel, registers the bridge and takes over the back key, so leaving the page
 * asks for confirmation first. The bridge's completion methods parse the page's JSON and pass a
 * flag plus the whole object to PayModel.payComplete. Its navigation methods push the WebView
 * calls onto the main thread.
 */
package com.zalvenex.sdk.paypart.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.zalvenex.library.webkit.WebkitActivity;
import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.RobustUtils;
import com.zalvenex.sdk.paypart.PayModel;
import com.zalvenex.sdk.tools.utils.IdentifierUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

@SuppressWarnings("javadoc")
public class WebkitPayActivity
		extends WebkitActivity
{
	
	private PayModel payModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initData();
	}

	private void initData()
	{
		payModel = RobustAppState.getInstance().getRobustModel().getPayModel();
		getWebView().addJavascriptInterface(new JavaScriptInter(), "wap_pay_interface");
		getWebView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event)
			{
				// Only the key-down of Back opens the dialog, and it is consumed so the WebView
				// does not handle that press itself; other keys return false and keep their
				// default handling.
				if(event.getAction() == KeyEvent.ACTION_DOWN)
				{
					if(keyCode == KeyEvent.KEYCODE_BACK)
					{
						showDialog();
						return true;
					}
				}
				return false;
			}
		});
	}

	private void showDialog()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(RobustUtils.getString(IdentifierUtil.getStringId("trade_dialog_title_text")));
		dialog.setMessage(RobustUtils.getString(IdentifierUtil.getStringId("trade_dialog_message_text")));
		dialog.setPositiveButton(RobustUtils.getString(IdentifierUtil.getStringId("trade_dialog_sure_text")),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface arg0, int arg1)
					{
						finish();
					}
				});
		dialog.setNegativeButton(RobustUtils.getString(IdentifierUtil.getStringId("trade_dialog_cancel_text")),
				new DialogInterface.OnClickListener()
				{
					// Cancel does nothing beyond the dialog's own dismissal, so the payment page
					// stays open.
					public void onClick(DialogInterface arg0, int arg1)
					{
					}
				});
		dialog.show();
	}

	private class JavaScriptInter
	{
		@JavascriptInterface
		public void onPayComplete(String response) {
			try {
				JSONObject rspJson = new JSONObject(response);
				JSONObject result =  rspJson.optJSONObject("result");
				// A missing result object yields -20, so PayModel can tell that case apart; a
				// result without a flag yields 0 through optInt.
				int flag = (result == null)? -20 : result.optInt("flag");
				payModel.payComplete(flag,rspJson);
			} catch (JSONException e) {
				Toast.makeText(WebkitPayActivity.this,"支付回调异常："+response+"_"+e.toString(),Toast.LENGTH_SHORT).show();
			}
		}

		@JavascriptInterface
		public void onRechargeComplete(String response){
			try {
				JSONObject rspJson = new JSONObject(response);
				JSONObject result =  rspJson.optJSONObject("result");
				// Same parsing as onPayComplete, but a missing result maps to -10 instead of -20.
				int flag = (result == null)? -10 : result.optInt("flag");
				payModel.payComplete(flag,rspJson);
			} catch (JSONException e) {
				Toast.makeText(WebkitPayActivity.this,"支付回调异常："+response+"_"+e.toString(),Toast.LENGTH_SHORT).show();
			}
		}
		
		// The page calls these on its own thread; the WebView is touched on the main thread only.
		@JavascriptInterface
		public boolean canGoForward()
		{
			return onMainThread(getWebView()::canGoForward);
		}
		
		@JavascriptInterface
		public boolean canGoBack()
		{
			return onMainThread(getWebView()::canGoBack);
		}
		
		@JavascriptInterface
		public void goBack()
		{
			runOnUiThread(getWebView()::goBack);
		}
		
		@JavascriptInterface
		public void goForward()
		{
			runOnUiThread(getWebView()::goForward);
		}

		private boolean onMainThread(Callable<Boolean> call)
		{
			// The calling thread blocks in get until the main thread has run the task; if the
			// caller is already on the main thread, runOnUiThread runs the task at once, so get
			// does not wait.
			FutureTask<Boolean> task = new FutureTask<Boolean>(call);
			runOnUiThread(task);
			try {
				return task.get();
			} catch (Exception e) {
				return false;
			}
		}
		
		@JavascriptInterface
		public void cloaseWindow()
		{
			finish();
		}
		
		@JavascriptInterface
		public void toast(String content)
		{
			// Null or empty text shows no toast.
			if(!TextUtils.isEmpty(content))
			{
				Toast.makeText(WebkitPayActivity.this,content,Toast.LENGTH_SHORT).show();
			}
		}
	}

}
