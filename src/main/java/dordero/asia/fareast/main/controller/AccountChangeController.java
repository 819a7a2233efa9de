package dordero.asia.fareast.main.controller;

import android.os.Bundle;

import com.cyvetec.comic.business.unread.UnReadManager;
import com.cyvetec.library.account.api.KKAccountAction;
import com.cyvetec.library.account.api.KKAccountChangeListener;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;

import dordero.asia.fareast.main.MainActivity;

/**
 * Refreshes the unread counts when a user signs in or out.
 */
class AccountChangeController extends AbstractFeatureController {

    private final KKAccountChangeListener accountListener = new KKAccountChangeListener() {
        @Override
        public void onChange(KKAccountAction action) {
            switch (action) {
                case ADD:
                case REMOVE:
                    UnReadManager.getInstance().refresh(activity);
                    break;
                default:
                    break;
            }
        }
    };

    AccountChangeController(MainActivity activity, MainAccess access) {
        super(activity, access);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager.addAccountListener(accountListener);
    }

    @Override
    public void onDestroy() {
        AccountManager.removeAccountListener(accountListener);
    }
}
