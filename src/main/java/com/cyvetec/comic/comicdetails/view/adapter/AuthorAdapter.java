package com.cyvetec.comic.comicdetails.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.comic.infinitecomic.view.holder.InfiniteInnerAuthorHolder;
import com.cyvetec.library.account.api.model.User;

import java.util.List;

/**
 * A chapter's author list: one InfiniteInnerAuthorHolder row per user, which reads its user back
 * by position when tapped.
 */
public class AuthorAdapter extends RecyclerView.Adapter<InfiniteInnerAuthorHolder> {
    private final List<User> users;

    public AuthorAdapter(List<User> users) {
        this.users = users;
    }

    /** Null for a position outside the list (a row no longer in the adapter). */
    public User getUser(int position) {
        return position >= 0 && position < users.size() ? users.get(position) : null;
    }

    @NonNull
    @Override
    public InfiniteInnerAuthorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InfiniteInnerAuthorHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_comic_author, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull InfiniteInnerAuthorHolder holder, int position) {
        holder.bindUser(getUser(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
