/*
 * Wraps a LoginViewUS as a RecyclerView row; create inflates the row layout against the parent.
 */
package com.cyvetec.comic.library.history.login.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.comic.library.comichistory.R;
import com.cyvetec.comic.library.history.login.view.LoginViewUS;
import com.cyvetec.library.ui.holder.ViewHolderUtils;

public class LoginViewHolderUS extends RecyclerView.ViewHolder{

    public LoginViewUS loginView;
    public static LoginViewHolderUS create(ViewGroup parent){
        return new LoginViewHolderUS(ViewHolderUtils.inflate(parent, R.layout.history_layout_login_view_us));
    }

    public LoginViewHolderUS(View itemView) {
        super(itemView);
        // The inflated layout's root must be a LoginViewUS, or this cast throws
        // ClassCastException.
        loginView = (LoginViewUS) itemView;
    }
}
