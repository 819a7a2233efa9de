package com.cyvetec.library.downloader.listener;

/**
 * Told which button of a downloader alert dialog was clicked.
 */
public interface AlertDialogClickListener {

    void onPositiveButtonClick();

    void onNegativeButtonClick();
}
