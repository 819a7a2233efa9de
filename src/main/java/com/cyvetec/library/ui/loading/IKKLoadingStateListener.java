package com.cyvetec.library.ui.loading;

public interface IKKLoadingStateListener {

    void onDismiss();
}
