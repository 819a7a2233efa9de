package com.cyvetec.librarybase.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * A part of a page that follows the page's lifecycle. The page (or a group controller) forwards
 * each callback; the defaults do nothing.
 */
public abstract class BaseController<T> {

    protected T activity;

    public BaseController(T activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPostResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
