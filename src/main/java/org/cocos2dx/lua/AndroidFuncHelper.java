package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.zalvenex.sdk.RobustUtils;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import java.io.File;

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
	 * The lua function waiting for the photo.
	 */
	private static int photoCallbackFunction;

	/**
	 * Get photo image
	 * 
	 * @param luaCallbackFunction
	 *            The callback lua function id.
	 */
	public void getPhotoImage(final int luaCallbackFunction) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		photoCallbackFunction = luaCallbackFunction;
		AppActivity.getActivity().startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
	}

	/**
	 * Hands the photo to the lua function that asked for it: the path of the saved image, or "" when none came.
	 */
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != PHOTO_REQUEST_CAREMA) {
			return;
		}
		String path = "";
		Bitmap photo = resultCode == Activity.RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
		File file = new File(activity.getCacheDir(), "photo.png");
		if (photo != null && RobustUtils.saveImage(photo, file.getAbsolutePath())) {
			path = file.getAbsolutePath();
		}
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(photoCallbackFunction, path);
		Cocos2dxLuaJavaBridge.releaseLuaFunction(photoCallbackFunction);
	}
}
