package dordero.asia.fareast.net.interceptor;

import android.content.Context;

import com.cyvetec.android.arouter.facade.template.IProvider;

/**
 * The router's provider at "/net/common/signer" (registered for ICommonNetSigner). Nothing calls
 * a member of it yet; init has nothing to prepare.
 */
public class NetSigner implements IProvider {

    @Override
    public void init(Context context) {
    }
}
