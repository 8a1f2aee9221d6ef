/*
 * Shows captured land image URIs as RecyclerView rows, each with a text label, a delete button and
 * a view button, and reports those clicks through onItemClickListener. The list is held by
 * reference and replaced by updateData, which redraws every row, and getItemCount reads its size.
 * A delete click reports only the row position, while a view click looks up the URI at that
 * position and passes the URI on.
 */
package com.fenvivio.odishaselffarmerregistration.adapters;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvivio.odishaselffarmerregistration.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CaptureLandImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private onItemClickListener mListener;
    /**
     * The constructor and updateData store the caller's list object itself, so the adapter does
     * not keep a copy of its own.
     */
    private ArrayList<Uri> imageUriList = new ArrayList<>();

    public CaptureLandImageAdapter(ArrayList<Uri> imageUriList) {
        this.imageUriList = imageUriList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView Image_text1;
        public ImageView delete_image_btn, view_image_Btn;
        private ImageView land_image;

        public ViewHolder(@NonNull View itemView, final onItemClickListener listener) {
            super(itemView);
            Image_text1 = itemView.findViewById(R.id.Image_text1);
            delete_image_btn = itemView.findViewById(R.id.delete_image_btn);
            view_image_Btn = itemView.findViewById(R.id.view_image_Btn);

            delete_image_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read when the click happens, not when the row is bound,
                        // so it follows rows that have moved since binding.
                        int position = getAdapterPosition();
                        listener.onDeleteClick(position);
                    }
                }
            });
            view_image_Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The adapter's list is read at click time, so it is the one updateData
                        // gave last.
                        int position = getAdapterPosition();

                        Uri imageUri = imageUriList.get(position);
                        listener.onViewClick(imageUri);

                    }
                }
            });
        }


        public void setData(String item) {
            Image_text1.setText(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.land_image_recyclerview_item_design, parent, false);
        // Each holder gets the listener as it is now. The listener should be set before rows are
        // created.
        return new CaptureLandImageAdapter.ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The label does not come from the URI. It is built from the clock when the row is bound,
        // as "JPEG_" then the yyyyMMdd_HHmmss pattern then "_", so a rebind such as one after
        // updateData can show a newer time.
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        String imageFileName = "JPEG_" + format.format(date) + "_";

        ((ViewHolder) holder).setData(imageFileName);
    }

    @Override
    public int getItemCount() {
        return imageUriList.size();
    }

    /**
     * Swaps in the new list and redraws all rows, which also rebuilds every label from the current
     * time.
     */
    public void updateData(ArrayList<Uri> mimageUriList) {
        imageUriList = mimageUriList;
        notifyDataSetChanged();
    }

    public void setonItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Delete passes only a position and leaves the list here unchanged. View passes the URI
     * already found at that position.
     */
    public interface onItemClickListener {
        void onDeleteClick(int position);

        void onViewClick(Uri imageUri);
    }

}
