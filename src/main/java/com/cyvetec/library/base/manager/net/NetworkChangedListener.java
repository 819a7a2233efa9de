package com.cyvetec.library.base.manager.net;

public interface NetworkChangedListener {

    void onNetworkChanged(NetWorkChangeInfo info);
}
