/*
 * Hands the Activity's lifecycle to every native SDK plug-in. The plug-ins are the SDKInterface
 * implementations that java.util.ServiceLoader finds (META-INF/services); this project ships none.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import org.cocos2dx.javascript.service.SDKInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

public class SDKWrapper {

	private static SDKWrapper mInstance;

	/**
	 * Empty until setGLSurfaceView fills it, so lifecycle calls made earlier reach no plug-in.
	 */
	private List<SDKInterface> sdkClasses = new ArrayList<>();

	/**
	 * Created lazily; synchronized so that concurrent first calls share one instance.
	 */
	public static synchronized SDKWrapper getInstance() {
		if (mInstance == null) {
			mInstance = new SDKWrapper();
		}
		return mInstance;
	}

	/**
	 * Called first, while the Activity builds its view: loads the plug-ins and hands each the view.
	 */
	public void setGLSurfaceView(GLSurfaceView view, Context context) {
		// Reassigning the list instead of appending to it means a second call drops the earlier
		// plug-ins rather than calling them twice.
		sdkClasses = new ArrayList<>();
		// ServiceLoader creates each provider as the loop reaches it, using the context's class
		// loader so that providers packaged with the app are found. Each plug-in gets the view
		// before it is added, so its setGLSurfaceView always precedes its init.
		for (SDKInterface sdk : ServiceLoader.load(SDKInterface.class, context.getClassLoader())) {
			sdk.setGLSurfaceView(view);
			sdkClasses.add(sdk);
		}
	}

	/**
	 * Relies on setGLSurfaceView having filled the list.
	 */
	public void init(Context context) {
		for (SDKInterface sdk : sdkClasses) {
			sdk.init(context);
		}
	}

	/**
	 * This and every forwarder below call the plug-ins in discovery order and add no logic. An
	 * exception thrown by one plug-in stops the later plug-ins from being called.
	 */
	public void onResume() {
		for (SDKInterface sdk : sdkClasses) {
			sdk.onResume();
		}
	}

	public void onPause() {
		for (SDKInterface sdk : sdkClasses) {
			sdk.onPause();
		}
	}

	public void onDestroy() {
		for (SDKInterface sdk : sdkClasses) {
			sdk.onDestroy();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (SDKInterface sdk : sdkClasses) {
			sdk.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onNewIntent(Intent intent) {
		for (SDKInterface sdk : sdkClasses) {
			sdk.onNewIntent(intent);
		}
	}

	public void onRestart() {
		for (SDKInterface sdk : sdkClasses) {
			sdk.onRestart();
		}
	}

	public void onStop() {
		for (SDKInterface sdk : sdkClasses) {
			sdk.onStop();
		}
	}

	public void onBackPressed() {
		for (SDKInterface sdk : sdkClasses) {
			sdk.onBackPressed();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		for (SDKInterface sdk : sdkClasses) {
			sdk.onConfigurationChanged(newConfig);
		}
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		for (SDKInterface sdk : sdkClasses) {
			sdk.onRestoreInstanceState(savedInstanceState);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		for (SDKInterface sdk : sdkClasses) {
			sdk.onSaveInstanceState(outState);
		}
	}

	public void onStart() {
		for (SDKInterface sdk : sdkClasses) {
			sdk.onStart();
		}
	}
}
