package com.sellanor;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

/**
 * Payment backend contract: set it up, register the products and store, start a payment, and pass
 * activity results through.
 */
public interface PayInterface {
	void init(Activity activity);

	void init();

	void initProduct(List<String> productList,String storeName);

	void pay();

	void ActivityResult(int requestCode, int resultCode, Intent data);
}
