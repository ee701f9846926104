/*
 * Stands in as an SDKInterface plug-in during tests. Every callback appends its own name to the
 * shared calls list, so a test can read which callbacks the app made and in what order, and
 * setGLSurfaceView also keeps the view it was handed. Both fields are static and nothing here
 * clears them, so entries from all instances and earlier calls stay together.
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

/**
 * A plug-in registered for the tests (META-INF/services): records each call it gets, in order.
 */
public class RecordingPlugin implements SDKInterface {

    /**
     * Holds one entry per call, repeats included; only the callback name is recorded, never its
     * arguments.
     */
    static final List<String> calls = new ArrayList<>();
    /**
     * Null until setGLSurfaceView runs; each later call replaces the view kept before.
     */
    static GLSurfaceView view;

    @Override
    public void init(Context context) {
        calls.add("init");
    }

    @Override
    public void onResume() {
        calls.add("onResume");
    }

    @Override
    public void onPause() {
        calls.add("onPause");
    }

    @Override
    public void onDestroy() {
        calls.add("onDestroy");
    }

    @Override
    public void onBackPressed() {
        calls.add("onBackPressed");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        calls.add("onConfigurationChanged");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        calls.add("onSaveInstanceState");
    }

    @Override
    public void onRestart() {
        calls.add("onRestart");
    }

    @Override
    public void onStop() {
        calls.add("onStop");
    }

    @Override
    public void onStart() {
        calls.add("onStart");
    }

    @Override
    public void onNewIntent(Intent intent) {
        calls.add("onNewIntent");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        calls.add("onRestoreInstanceState");
    }

    @Override
    public void setGLSurfaceView(GLSurfaceView glView) {
        // The view is stored before the name is added, so once calls holds "setGLSurfaceView",
        // view is already set.
        view = glView;
        calls.add("setGLSurfaceView");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        calls.add("onActivityResult");
    }
}
