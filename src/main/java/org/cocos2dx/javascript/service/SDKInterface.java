/*
 * Contract for a native SDK plug-in tied to the host Activity. init receives a Context first, and
 * each other method mirrors one Activity lifecycle callback, plus hooks for the GL surface view
 * and activity results.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

public interface SDKInterface {
	
	public void init(Context context);
	public void onResume();
	public void onPause();
	public void onDestroy();
	public void onBackPressed();
	public void onConfigurationChanged(Configuration newConfig);
	public void onSaveInstanceState(Bundle outState);
	public void onRestart();
	public void onStop();
	public void onStart();
	public void onNewIntent(Intent intent);
	public void onRestoreInstanceState(Bundle savedInstanceState);
	public void setGLSurfaceView(GLSurfaceView glView);
	public void onActivityResult(int requestCode, int resultCode, Intent intent);

}
