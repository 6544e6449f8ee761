/*
 * Full-screen photo viewer in which a ViewPager2 pages through the paths in the "photo_path"
 * extra, starting at the "position" extra. Each page shows one zoomable image loaded with Glide.
 * The adapter is attached empty in initViews and reads the list only after initDatas replaces it,
 * so that method notifies the adapter before moving to the start page.
 */
package com.example.tellwin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.tellwin.base.CpBaseActivty;
import com.example.tellwin.view.ZoomImageView;

import java.util.ArrayList;

public class PhotoActivity extends CpBaseActivty {
    @BindView(R.id.vp2)
    ViewPager2 viewPager2;

    /**
     * Starts empty, so the adapter reports zero items until the intent's list arrives.
     */
    ArrayList<String> photoPaths = new ArrayList<>();
    int position = 0;

    ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);
        initViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void initViews() {
        viewPagerAdapter = new ViewPagerAdapter();
        viewPager2.setAdapter(viewPagerAdapter);
        // Swiping moves between the photos.
        viewPager2.setUserInputEnabled(true);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initDatas() {
        // The intent must carry "photo_path", since getItemCount reads the list size without a
        // null check.
        photoPaths = getIntent().getStringArrayListExtra("photo_path");
        position = getIntent().getIntExtra("position", 0);

        // The pager must learn the new item count before the jump; position 0 shows the first
        // photo.
        viewPagerAdapter.notifyDataSetChanged();
        viewPager2.setCurrentItem(position);
    }

    class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(PhotoActivity.this).inflate(R.layout.item_photo_vp, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Each page loads the path at its own index; Glide accepts file paths and URLs alike.
            Glide.with(PhotoActivity.this).load(photoPaths.get(position)).into(holder.zoomImageView);
        }

        @Override
        public int getItemCount() {
            return photoPaths.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ZoomImageView zoomImageView;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                zoomImageView = itemView.findViewById(R.id.item_zoom_iv);
            }
        }
    }
}
