package dordero.asia.fareast.popView.API;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.navigation.model.AbstractNavActionModel;

/**
 * The banner of the home pop window: its id and image (shown-count and image come from the base
 * model) and where a tap leads; new users get the image through the new-user request path.
 */
public class PopWindowModel extends AbstractNavActionModel {

    @SerializedName("is_new_user")
    private boolean newUser;

    public boolean isNewUser() {
        return newUser;
    }

    @Override
    public String toString() {
        return "PopWindowModel{id=" + id + ", imageUrl=" + getImageUrl() + ", newUser=" + newUser + "}";
    }
}
