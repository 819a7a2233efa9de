package com.cyvetec.comic.infinitecomic.view.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController;
import com.cyvetec.comic.infinitecomic.model.ViewItemData;
import com.cyvetec.library.account.api.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The authors of the topic below a comic (item data: the list of users), by nickname.
 */
public class InfiniteAuthorHolder extends BaseComicInfiniteHolder {
    static final int layoutId = R.layout.item_infinite_author;

    private final TextView authors;

    public InfiniteAuthorHolder(View itemView, IInfiniteAdapterController controller) {
        super(itemView, controller);
        authors = itemView.findViewById(R.id.infinite_authors);
    }

    @Override
    protected void bindData(ViewItemData data) {
        List<String> names = new ArrayList<>();
        if (data.getData() instanceof List) {
            for (Object item : (List<?>) data.getData()) {
                if (item instanceof User && !TextUtils.isEmpty(((User) item).getNickname())) {
                    names.add(((User) item).getNickname());
                }
            }
        }
        authors.setText(TextUtils.join(", ", names));
    }
}
