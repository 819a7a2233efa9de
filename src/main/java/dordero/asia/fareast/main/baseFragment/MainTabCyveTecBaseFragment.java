package dordero.asia.fareast.main.baseFragment;

import androidx.fragment.app.Fragment;

/**
 * The page of a main tab that has no page of its own: an empty screen.
 */
public class MainTabCyveTecBaseFragment extends Fragment {

    public static MainTabCyveTecBaseFragment newInstance() {
        return new MainTabCyveTecBaseFragment();
    }
}
