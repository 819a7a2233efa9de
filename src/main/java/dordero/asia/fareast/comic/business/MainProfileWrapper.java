package dordero.asia.fareast.comic.business;

import com.cyvetec.library.account.api.model.User;
import com.cyvetec.main.mine.IProfileHeaderView;

/**
 * What MainProfileManager draws the My tab's user into: the header view, which may be absent.
 */
public class MainProfileWrapper {

    private final IProfileHeaderView headerView;

    public MainProfileWrapper(IProfileHeaderView headerView) {
        this.headerView = headerView;
    }

    public void updateUser(User user) {
        if (headerView != null) {
            headerView.updateUser(user);
        }
    }
}
