/*
 * Layout holding a single-row horizontal RecyclerView of suggestion words backed by a
 * SearchTipsAdapter. setRecommendWords and setRequestData load the adapter and refresh it.
 * setKeyword chooses which of the two lists the adapter shows at its next refresh. setTriggerPage
 * passes the page label through to the click events.
 */
package com.cyvetec.librarysearch.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.comic.ui.view.RecycleViewDivider;
import com.cyvetec.library.libraryrecycler.view.WrapContentGridLayoutManager;
import com.cyvetec.librarysearch.model.SearchRecommendWordResponse;
import com.cyvetec.librarysearch.view.adapter.SearchTipsAdapter;

import java.util.List;

public class SearchTipsView extends RelativeLayout {

    private RecyclerView recyclerView;
    private String triggerPage = "\u65e0";
    private SearchTipsAdapter adapter;


    public SearchTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        recyclerView = new RecyclerView(getContext());
        addView(recyclerView);

        // A grid with a span count of 1 in horizontal orientation lays every item out in one row.
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(1, RecyclerView.HORIZONTAL));
        int hinSpace = 0;
        recyclerView.addItemDecoration(new RecycleViewDivider(hinSpace, 0xFFE6E6E6));
        adapter = new SearchTipsAdapter(getContext(), "", triggerPage);
        recyclerView.setAdapter(adapter);
    }

    public void setRecommendWords(List<String> recommendWords) {
        adapter.loadRecommendWords(recommendWords);
        adapter.notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {

        adapter.setKeyword(keyword);
        adapter.reset();
    }


    public void setRequestData(List<SearchRecommendWordResponse.SearchWord> searchWords) {
        if (null == adapter) {
            return;
        }
        adapter.loadSearchWords(searchWords);
        adapter.notifyDataSetChanged();
    }

    public void setTriggerPage(String triggerPage) {
        this.triggerPage = triggerPage;
        adapter.setTriggerPage(triggerPage);
    }

    /**
     * Returns the RecyclerView's position in window coordinates, with x in element 0 and y in
     * element 1.
     */
    public int[] getLocation() {
        int[] location = new int[2];
        recyclerView.getLocationInWindow(location);
        return location;
    }
}
