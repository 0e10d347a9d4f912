/*
 * Reads an amount typed on this screen, adds it to the extras the activity was started with, and
 * starts a payment through RobustApi. The payment callback reports its result code as a short
 * toast.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvenex.sdk.R;
import com.zalvenex.sdk.api.PayCallback;
import com.zalvenex.sdk.api.RobustApi;

import org.json.JSONObject;

public class TwoActivity extends Activity {
	private Button pay;
	private EditText editText;
	private Bundle payInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.robust_mtwoactivity);
		// The amount is later written into this one bundle, so each click replaces the previous
		// amount under the same "amount" key.
		payInfo = new Bundle(getIntent().getExtras());
		
		pay=(Button) findViewById(R.id.robust_pay);
		editText=(EditText) findViewById(R.id.robust_editText);
		pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				{
					String money=editText.getText().toString();
					
					// An empty field shows a toast and no payment is started.
					if(TextUtils.isEmpty(money))
					{
						Toast.makeText(TwoActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
					}
					else
					{
						// Text that is not a whole decimal int, such as "12.5" or "3000000000",
						// makes parseInt throw.
						int price=Integer.parseInt(money);
						payInfo.putInt("amount", price);
						// The callback's code picks the toast, so success, failure and pending
						// each get their own message.
						RobustApi.getInstance().startPay(payInfo, new PayCallback(){
							@Override
							public void onCompelete(int code, JSONObject data) {
								// Any other code shows the raw data, or an empty suffix when data
								// is null.
								switch (code) {
								case PayCallback.SUCCESS:
									Toast.makeText(getBaseContext(), "支付成功！", Toast.LENGTH_SHORT).show();
									break;
								case PayCallback.FAIL:
									Toast.makeText(getBaseContext(), "支付失败", Toast.LENGTH_SHORT).show();
									break;
								case PayCallback.WAIT:
									Toast.makeText(TwoActivity.this, "正在支付,请稍后查询！", Toast.LENGTH_SHORT).show();
									break;
								default:
									Toast.makeText(TwoActivity.this, "erro:"+(data==null ? "":data.toString()), Toast.LENGTH_SHORT).show();
									break;
								}
							}
						});
					}
				}
			}
		});
	}
}
