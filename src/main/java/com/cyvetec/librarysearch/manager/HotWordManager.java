/*
 * Keeps one process-wide cache of hot search words and hands them out in pages of ten.
 * loadHotWords either fetches a page from the server, appending it to the cache and storing the
 * since value the server returns, or, once since is -1, serves pages from the cache in a cycle
 * through nextBatch. Words, a guide text and failures go back through DataPrepareListener. reset()
 * clears the cache, offset, since and guide text.
 */
package com.cyvetec.librarysearch.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cyvetec.comic.rest.model.API.HotWordsResponse;
import com.cyvetec.comic.rest.model.HotWord;
import com.cyvetec.library.businessbase.util.NetUtil;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.librarysearch.net.SearchInterface;

import java.util.ArrayList;
import java.util.List;

public class HotWordManager {
    private List<HotWord> hotWords;
    private long since;
    private int offset;
    private String guideText;
    private boolean cancelled;
    private final int pageSize = 10;
    private boolean altType = false;

    private static HotWordManager instance;

    private HotWordManager() { reset(); }

    /**
     * Creates the single instance lazily, taking the lock only while it is still null.
     */
    public static HotWordManager getInstance() {
        if (instance == null) {
            synchronized (HotWordManager.class) {
                if (instance == null) {
                    instance = new HotWordManager();
                }
            }
        }
        return instance;
    }

    public void setAltType(boolean altType) { this.altType = altType; }

    public void reset() {
        hotWords = new ArrayList<>();
        offset = 0;
        since = 0;
        guideText = "";
    }

    /**
     * Returns the next pageSize words from the cache and moves offset past them, starting over at
     * zero once offset reaches the end. With 25 cached words, calls return items 0–9, 10–19,
     * 20–24, then 0–9 again; an empty cache yields an empty list.
     */
    private List<HotWord> nextBatch() {
        if (offset >= hotWords.size())  offset = 0;
        int start = offset;
        int end = offset + pageSize;
        if (end >= hotWords.size())     end = hotWords.size();
        offset = end;
        List<HotWord> result = new ArrayList<>();
        result.addAll(hotWords.subList(start, end));
        return result;
    }

    public void loadHotWords(final Context context, final DataPrepareListener listener) {
        cancelled = false;
        if (hotWords == null) reset();
        // A since below -1 or a negative offset counts as failure; a since of -1 means no more
        // server pages, so a batch is served from the cache without a request.
        if (since < -1 || offset < 0) {
            listener.onLoadFailed();
            return;
        } else if (since == -1) {
            listener.onHotWords(nextBatch());
            return;
        }
        // The type argument is 2 after setAltType(true), otherwise 1.
        SearchInterface.Companion.getSearchInstance().getHotWords(since, pageSize, altType ? 2 : 1, "")
                .enqueue(new UiCallBack() {
                    @Override
                    public void onSuccessful(Object result) { handleResponse((HotWordsResponse) result); }

                    public void handleResponse(HotWordsResponse response) {
                        if (cancelled) {
                            cancelled = false;
                            listener.onLoadFailed();
                            return;
                        }
                        if (response == null) {
                            listener.onLoadFailed();
                            return;
                        }
                        // The guide text is reported only when it is non-empty and differs from
                        // the last one seen.
                        if (!TextUtils.isEmpty(response.getGuideText()) &&
                                !response.getGuideText().equals(guideText)) {
                            guideText = response.getGuideText();
                            listener.onGuideText(guideText);
                        }
                        List<HotWord> words = response.getHotWords();
                        since = response.getSince();
                        // On an end signal without words, the batch comes from what is already
                        // cached.
                        if (since == -1 && (words == null || words.isEmpty())) {
                            listener.onHotWords(nextBatch());
                            return;
                        }
                        if (words == null) {
                            listener.onLoadFailed();
                            return;
                        }
                        hotWords.addAll(words);
                        // Offset is set to the end so that a later nextBatch starts again from the
                        // first cached word.
                        offset = hotWords.size();
                        listener.onHotWords(words);
                    }

                    @Override
                    public void onFailure(NetException exception) {
                        // Every path reports onLoadFailed; a pending cancellation is cleared
                        // first.
                        if (cancelled) {
                            cancelled = false;
                            listener.onLoadFailed();
                            return;
                        }
                        if (context == null) {
                            listener.onLoadFailed();
                            return;
                        }
                        listener.onLoadFailed();
                    }
                }, NetUtil.uiContextOf(context));
    }

    public interface DataPrepareListener {
        void onHotWords(final List<HotWord> words);
        void onGuideText(final String guideText);
        void onLoadFailed();
    }
}
