/*
 * Shows at most ten search suggestion words in a RecyclerView and chooses between two lists by
 * whether keyword is empty. An empty keyword shows recommendWords; otherwise it shows the text of
 * each entry in searchWords. loadRecommendWords and loadSearchWords replace the contents of their
 * list and set mode, but they do not notify, so the caller must call notifyDataSetChanged
 * afterwards. Each row passes mode, the trigger page and its word to a SearchSugEvent posted on
 * click.
 */
package com.cyvetec.librarysearch.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.search.R;
import com.cyvetec.librarysearch.event.SearchSugEvent;
import com.cyvetec.librarysearch.model.SearchRecommendWordResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

public class SearchTipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String keyword = "";
    private ArrayList<SearchRecommendWordResponse.SearchWord> searchWords = new ArrayList<>();
    private ArrayList<String> recommendWords = new ArrayList<>();
    private String triggerPage;
    /**
     * Holds 0 after reset, 2 after loadRecommendWords and 6 after loadSearchWords; it is sent as
     * the event position, not as a row index.
     */
    private int mode;

    public SearchTipsAdapter(Context context, String keyword, String triggerPage) {
        this.keyword = keyword;
        this.triggerPage = triggerPage;
    }

    @Override
    public int getItemCount() {
        // The count is capped at 10 here, so onBindViewHolder is never asked for a later entry;
        // e.g. an empty keyword with 14 recommend words gives 10 rows, and a keyword with 3 search
        // words gives 3.
        int ret = TextUtils.isEmpty(keyword) ? Utility.getSize(recommendWords) : Utility.getSize(searchWords);
        if (ret > 10) {
            ret = 10;
        }
        return ret;
    }

    public void setTriggerPage(String triggerPage) {
        this.triggerPage = triggerPage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout and holder type, so viewType is ignored.
        return new SearchRecommendWordVH(View.inflate(viewGroup.getContext(), R.layout.listitem_search_recommend_keyword, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof SearchRecommendWordVH) {
            // Uses the same keyword test as getItemCount, so position stays within whichever list was
            // counted.
            String wordItem = TextUtils.isEmpty(keyword) ? Utility.getOrNull(recommendWords, position) : searchWords.get(position).text;
            ((SearchRecommendWordVH) viewHolder).bind(wordItem, triggerPage, this.mode);
        }
    }

    public void loadRecommendWords(List<String> recommendWords) {
        this.mode = 2;
        // Clearing and then adding copies the entries into the adapter's own list, so later
        // changes to the passed list do not alter the rows.
        this.recommendWords.clear();
        this.recommendWords.addAll(recommendWords);
    }

    public void setKeyword(String keyword) {
        // Changing the keyword switches which list getItemCount and onBindViewHolder read, but
        // nothing is redrawn until notifyDataSetChanged is called.
        this.keyword = keyword;
    }

    public void reset() {

        clearMode();

    }

    public void loadSearchWords(List<SearchRecommendWordResponse.SearchWord> searchWords) {

        this.mode = 6;
        this.searchWords.clear();
        this.searchWords.addAll(searchWords);
    }

    private void clearMode() {

        this.mode = 0;
    }

    public class SearchRecommendWordVH extends RecyclerView.ViewHolder {

        TextView textView;
        /**
         * The click listener reads this field, so a click posts the word from the most recent bind
         * of this holder.
         */
        String word;

        SearchRecommendWordVH(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.search_recommend_word_tv);
        }

        public void bind(String wordItem, final String triggerPage, final int mode) {

            this.word = wordItem;

            textView.setText(wordItem);

            // A new listener replaces the old one on each bind; triggerPage and mode are captured
            // at bind time, so later changes reach a row only after it is bound again.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackAspect.updateLastVisibleTrackContext(v);
                    new SearchSugEvent()
                            .setTriggerPage(triggerPage)
                            .setPosition(mode)
                            .setSearchKeyword(word)
                            .post();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    TrackAspect.trackViewClick(v);
                }
            });
        }
    }
}
