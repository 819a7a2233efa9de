package com.cyvetec.library.businessbase.ui;

/**
 * Base of the app's top-level pages: the page tracking of BaseActivity without the swipe-back
 * gesture.
 */
public class StatBaseActivity extends BaseActivity {
}
