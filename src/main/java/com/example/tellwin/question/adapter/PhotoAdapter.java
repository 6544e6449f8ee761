/*
 * Shows each photo path as a fixed-height cell, with the image cropped to fill it and a "×" mark
 * in its top end corner, building the views in code instead of inflating a layout. A tap on the
 * cell reports its position and path, and a tap on the mark reports its position, both to one
 * PhotoClickListener.
 */
package com.example.tellwin.question.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid cells of the picked photos, each with a delete mark; views are built in code.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    public interface PhotoClickListener {
        void onDelteClick(int position);

        void onItemClick(int position, String path);
    }

    /**
     * Kept as given; a null list shows as an empty grid through getItemCount.
     */
    private List<String> photoPaths;
    private PhotoClickListener photoClickListener;

    public void setPhotoPaths(List<String> photoPaths) {
        this.photoPaths = photoPaths;
        notifyDataSetChanged();
    }

    /**
     * Expected before the first tap, since both click handlers call it without a null check.
     */
    public void setPhotoClickListener(PhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Converts dp to px: at a density of 3.0 the cell is 110 × 3 = 330 px tall and the mark 28
        // × 3 = 84 px square.
        float density = parent.getResources().getDisplayMetrics().density;
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (110 * density)));
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(Color.LTGRAY);
        cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView deleteTv = new TextView(parent.getContext());
        deleteTv.setText("×");
        deleteTv.setTextSize(20);
        deleteTv.setTextColor(Color.WHITE);
        // ARGB value: alpha 0x99 is 153 of 255, so the black backing is about 60% opaque over the
        // photo.
        deleteTv.setBackgroundColor(0x99000000);
        deleteTv.setGravity(Gravity.CENTER);
        int size = (int) (28 * density);
        // Added after the image, so the FrameLayout draws it on top.
        cell.addView(deleteTv, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        return new ViewHolder(cell, imageView, deleteTv);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String path = photoPaths.get(position);
        Glide.with(holder.imageView).load(path).into(holder.imageView);
        // The position is read when tapped, not captured at bind time, so it stays correct after
        // earlier cells are removed without a rebind; the path is the one bound here.
        holder.itemView.setOnClickListener(v -> photoClickListener.onItemClick(holder.getAdapterPosition(), path));
        holder.deleteTv.setOnClickListener(v -> photoClickListener.onDelteClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return photoPaths == null ? 0 : photoPaths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView deleteTv;

        ViewHolder(FrameLayout itemView, ImageView imageView, TextView deleteTv) {
            super(itemView);
            this.imageView = imageView;
            this.deleteTv = deleteTv;
        }
    }
}
