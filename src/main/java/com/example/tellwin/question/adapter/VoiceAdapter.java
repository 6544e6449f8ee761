/*
 * Shows each VoiceBean as a light blue row with its length in seconds and a red "删除" label at the
 * end, building the views in code. The canDelete flag passed with the list decides, for every row,
 * whether the label is shown. A tap on the row and a tap on the label each report the current
 * position and the bound bean to one OnVoiceItemClick.
 */
package com.example.tellwin.question.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tellwin.question.bean.VoiceBean;

import java.util.List;

/**
 * Rows of recorded voices showing their length in seconds; a tap plays, "删除" removes (only when
 * the list is editable). Views are built in code.
 */
public class VoiceAdapter extends RecyclerView.Adapter<VoiceAdapter.ViewHolder> {

    public interface OnVoiceItemClick {
        void onVoiceItemClick(int position, VoiceBean voice);

        void onItemDeleteClick(int position, VoiceBean voice);
    }

    private List<VoiceBean> voiceBeans;
    /**
     * Applies to all rows at once; it changes only through setVoiceBeans, which redraws
     * everything.
     */
    private boolean canDelete;
    private OnVoiceItemClick onVoiceItemClick;

    public void setVoiceBeans(List<VoiceBean> voiceBeans, boolean canDelete) {
        this.voiceBeans = voiceBeans;
        this.canDelete = canDelete;
        notifyDataSetChanged();
    }

    public void setOnVoiceItemClick(OnVoiceItemClick onVoiceItemClick) {
        this.onVoiceItemClick = onVoiceItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 10 dp of padding, for example 20 px at a density of 2.0.
        int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(0xFFE3F2FD);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView timeTv = new TextView(parent.getContext());
        timeTv.setTextColor(Color.BLACK);
        timeTv.setPadding(pad, pad, pad, pad);
        // Zero width with weight 1 makes the time text take all the space left after the label,
        // pushing the label to the row's end.
        row.addView(timeTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView deleteTv = new TextView(parent.getContext());
        deleteTv.setText("删除");
        deleteTv.setTextColor(Color.RED);
        deleteTv.setPadding(pad, pad, pad, pad);
        row.addView(deleteTv);
        return new ViewHolder(row, timeTv, deleteTv);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VoiceBean voice = voiceBeans.get(position);
        // A 12-second voice reads ▶ 语音 12", the quote mark marking seconds.
        holder.timeTv.setText("▶ 语音 " + voice.getTime() + "\"");
        holder.itemView.setOnClickListener(v -> onVoiceItemClick.onVoiceItemClick(holder.getAdapterPosition(), voice));
        // Set on every bind because holders are reused between rows and between list updates.
        holder.deleteTv.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        // Attached even when the label is hidden; a GONE view cannot be tapped, so nothing fires
        // then.
        holder.deleteTv.setOnClickListener(v -> onVoiceItemClick.onItemDeleteClick(holder.getAdapterPosition(), voice));
    }

    @Override
    public int getItemCount() {
        return voiceBeans == null ? 0 : voiceBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView timeTv;
        final TextView deleteTv;

        ViewHolder(LinearLayout itemView, TextView timeTv, TextView deleteTv) {
            super(itemView);
            this.timeTv = timeTv;
            this.deleteTv = deleteTv;
        }
    }
}
