package org.cocos2dx.lua;

import android.content.Intent;
import android.provider.MediaStore;

/**
 * Android functions helper.
 */
public class AndroidFuncHelper {

	/**
	 * The current tick interval.
	 */
	private int tickInterval = 500; // default interval

	/**
	 * The request code for photo camera.
	 */
	private final static int PHOTO_REQUEST_CAREMA = 1;

	/**
	 * Get photo image
	 * 
	 * @param luaCallbackFunction
	 *            The callback lua function id.
	 */
	public void getPhotoImage(final int luaCallbackFunction) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	}
}
