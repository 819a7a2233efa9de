package com.cyvetec.pay.tripartie.paytype.detail.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.client.library.pay.R;
import com.cyvetec.comic.rest.model.RechargeType;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.libraryrecycler.adapter.BaseRecycleViewAdapter;

/**
 * The record-type filters above the trading records, one text each; the selected one is drawn in
 * the selected colour.
 */
public class RechargeTypeDetailAdapter extends BaseRecycleViewAdapter<RechargeType, RechargeTypeDetailAdapter.TypeViewHolder> {

    private int selectedPosition = 0;
    private int normalColorRes = R.color.color_555555;
    private int selectedColorRes = R.color.color_F5A623;

    public RechargeTypeDetailAdapter(ItemClickListener listener) {
        setItemClickListener(listener);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setItemColors(int normalColorRes, int selectedColorRes) {
        this.normalColorRes = normalColorRes;
        this.selectedColorRes = selectedColorRes;
        notifyDataSetChanged();
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = UIUtil.dp2px(12f);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TypeViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(final TypeViewHolder holder, int position) {
        RechargeType type = getItem(position);
        holder.textView.setText(type == null ? "" : type.getDesc());
        holder.textView.setTextColor(UIUtil.getColor(position == selectedPosition ? selectedColorRes : normalColorRes));
        holder.textView.setOnClickListener(v -> dispatchItemClick(v, holder.getAdapterPosition()));
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TypeViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
