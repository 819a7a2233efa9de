package com.cyvetec.library.ui.loading;

public interface IKKLoadingCloseBtnClickListener {

    void onCloseClick();
}
