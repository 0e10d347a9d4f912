/*
 * Registration screen that checks a username and password and binds the account through
 * SellanorApi. onCreate resets the stored uid, opens a DatabaseAdapter that onDestroy closes,
 * inflates the layout, and wires the register, clear and back buttons. RegisterMe validates the
 * fields and calls bind with SellanorParam's code and bind uid. On status "100" it passes the
 * result as a UserResponse to SellanorParam's bind-user listener and closes the screen. Layouts,
 * views and strings are all resolved by name through Util.getResourseIdByName.
 */
package com.sellanor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sellanor.SellanorApi;
import com.sellanor.SellanorParam;
import com.sellanor.database.DatabaseAdapter;
import com.sellanor.listener.BindListener;
import com.sellanor.response.BindResponse;
import com.sellanor.response.UserResponse;
import com.sellanor.util.Util;

public class Register extends Activity
{	
	private EditText newUsername;
	private EditText newPassword;
	private EditText newConfiPass; 

	private Button registerButton;
	private Button clearButton;
	private Button backButton;
    private DatabaseAdapter dbHelper;
    
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SharedPreferences settings = getSharedPreferences("SharedPreferences",MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Writes uid 0 each time the screen is created, replacing any uid saved before.
		editor.putLong("uid", 0);
		editor.commit();
		
		// Opened here and closed in onDestroy, so the adapter lives exactly as long as the
		// activity.
		dbHelper = new DatabaseAdapter(this);
		dbHelper.open();
		setContentView(Util.getResourseIdByName(getApplicationContext().getPackageName(),"layout","sellanor_register"));
		initControls();
	}

	@Override
	protected void onDestroy() {
		dbHelper.close();
		super.onDestroy();
	}

	/**
	 * Initialize class member variables and defines the listeners for screen controls
	 */
	private void initControls()
	{
		newUsername = findViewById(Util.getResourseIdByName(getApplicationContext().getPackageName(),"id","nUsername"));
		newPassword = findViewById(Util.getResourseIdByName(getApplicationContext().getPackageName(),"id","nPassword"));
		newConfiPass = findViewById(Util.getResourseIdByName(getApplicationContext().getPackageName(),"id","nConfiPass"));

		registerButton = findViewById(Util.getResourseIdByName(getApplicationContext().getPackageName(),"id","nRegister"));
		clearButton = findViewById(Util.getResourseIdByName(getApplicationContext().getPackageName(),"id","nClear"));
		backButton = findViewById(Util.getResourseIdByName(getApplicationContext().getPackageName(),"id","nBack"));

		registerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				RegisterMe(v);
			}
		});

		clearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				ClearForm();
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				BackToLogin();
			}
		});
	}
	
	/**
	 * Clears the registration form
	 */
	private void ClearForm()
	{
		// Clearing also overwrites the saved uid, username and password in preferences, not only
		// the on-screen fields.
		saveLoggedInUId(0,"","");
		newUsername.setText("");
		newPassword.setText("");
		newConfiPass.setText("");
	}

	/**
	 * Closes the registration screen without registering a new user
	 */
	private void BackToLogin()
	{
		finish();
	}

	/**
	 * Binds a new account through the API if the fields are not empty and the passwords match
	 */
	@SuppressLint("NewApi")
	private void RegisterMe(View v)
	{
		String username = newUsername.getText().toString();
		String password = newPassword.getText().toString();

		String confirmpassword = newConfiPass.getText().toString();
		// Emptiness is checked before the match, so username "a" with password "" shows the
		// empty-input message even if the confirmation is also "".
		if (username.equals("") || password.equals(""))
		{
			String message = getApplicationContext().getString(Util.getResourseIdByName(getApplicationContext().getPackageName(),"string","validate_input_empty"));
			Util.PopupMessage(this,message);
		}
		else
		{
			// A mismatch clears both password fields but keeps the username.
			if (password.equals(confirmpassword))
			{
			    // Captured because inside the anonymous listener `this` refers to the listener,
			    // not the activity.
			    final Register register  = this;
			    SellanorApi.getInstance().bind(username, password, "1", SellanorParam.getInstance().getCode(), "", SellanorParam.getInstance().getBindUid(), new BindListener(){

					@Override
					public void result(BindResponse response) {
						// An empty JSON body is treated as failure and shows the "error" status
						// popup.
						if(response.getJson().isEmpty()) 
						{
							Util.PopupStatusMessage(register, "error");
						}
						else
						{
							UserResponse userResponse = new UserResponse();
							// Only status "100" counts as success; calling equals on the literal
							// tolerates a null status.
							if("100".equals(response.getStatus()))
			    			{
								Util.PopupStatusMessage(register, response.getStatus());
								userResponse.setStatus(response.getStatus());
								// The bind result is copied into a UserResponse with the same
								// status and JSON, because the bind-user listener accepts that
								// type.
								userResponse.setJson(response.getJson());
							
								SellanorParam.getInstance().getBindUserNotifyListener().result(userResponse);
								
								register.finish();
			    			}
							else
							{
								// Any other status is shown, and the form stays open for another
								// try.
								Util.PopupStatusMessage(register, response.getStatus());
							}
						}
					}
			    	
			    });
			}
			else
			{
				String message = getApplicationContext().getString(Util.getResourseIdByName(getApplicationContext().getPackageName(),"string","validate_input_password_not_match"));
				Util.PopupMessage(this,message);
				newPassword.setText("");
				newConfiPass.setText("");
			}
		}	
	}
	
	
	/**
	 * All three keys are written in one commit, which writes them synchronously.
	 */
	private void saveLoggedInUId(long id,String username,String password) 
	{
        SharedPreferences settings = getSharedPreferences("SharedPreferences",MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("uid",id);
        editor.putString("username", username);
        editor.putString("password", password);
        editor.commit();
    }
}
