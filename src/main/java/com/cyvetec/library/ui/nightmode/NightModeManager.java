package com.cyvetec.library.ui.nightmode;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The app's night mode: on, the app's pages use their night resources and dialogs get a dark
 * window.
 */
public class NightModeManager {

    private static final NightModeManager INSTANCE = new NightModeManager();

    private boolean nightMode = false;

    public static NightModeManager getInstance() {
        return INSTANCE;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        AppCompatDelegate.setDefaultNightMode(nightMode
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Turns night mode over; from names the page that asked.
     */
    public void switchMode(String from) {
        setNightMode(!nightMode);
    }

    public void applyNightMode(Dialog dialog) {
        if (dialog == null || !nightMode) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF1E1E1E")));
        }
    }
}
