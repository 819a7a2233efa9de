package com.cyvetec.library.businessbase.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * A presenter bound to a page (see ParasBindPAnnotation): it gets the page as mvpView and follows
 * the page's lifecycle. The callbacks do nothing by default.
 */
public class BasePresent {

    protected BaseView mvpView;

    public void setMvpView(BaseView mvpView) {
        this.mvpView = mvpView;
    }

    public BaseView getMvpView() {
        return mvpView;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstance(Bundle outState) {
    }

    public void onRestoreSavedInstance(Bundle savedInstanceState) {
    }

    public void onRestart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
