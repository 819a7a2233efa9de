package dordero.asia.fareast.crash.aop;

import androidx.fragment.app.FragmentTransaction;

/**
 * Commits fragment transactions so that a commit after the host saved its state does not crash
 * the app.
 */
public final class AopFragmentUtil {

    private AopFragmentUtil() {
    }

    public static int commit(FragmentTransaction transaction) {
        return transaction.commitAllowingStateLoss();
    }
}
