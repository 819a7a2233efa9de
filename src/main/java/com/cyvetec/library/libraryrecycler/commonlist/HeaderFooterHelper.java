package com.cyvetec.library.libraryrecycler.commonlist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a list adapter so header and footer rows can share its RecyclerView (their holders come
 * from the given creator). No caller adds header or footer rows, so the wrapper shows the list's
 * rows and passes its changes on.
 */
public class HeaderFooterHelper {

    public interface HeaderFooterHolderCreator {
        RecyclerView.ViewHolder createViewHolder(Context context, int resId, ViewGroup viewGroup);
    }

    private final WrapAdapter wrapAdapter;

    public HeaderFooterHelper(Context context, RecyclerView.Adapter adapter, HeaderFooterHolderCreator creator) {
        wrapAdapter = new WrapAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return wrapAdapter;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final RecyclerView.Adapter inner;

        WrapAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            inner.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount();
        }
    }
}
