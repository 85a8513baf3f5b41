/*
 * Shows the selected images in a RecyclerView grid, each with a delete icon, plus one trailing add
 * cell while fewer than selectMax images are chosen. getItemCount and getItemViewType both derive
 * the layout from list.size(), so the add cell, when shown, sits at position list.size(). Deleting
 * an image removes it from the held list and notifies the removed and following positions. Tapping
 * the add cell or an image calls the listener the caller set.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetix.liepintianxia_customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的九宫格：每张图右上角可删除，未选满时最后一格是添加按钮。
 * The adapter works on the caller's list itself, so a delete here also removes the item from it.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;
    private Context context;
    /**
     * Empty until setList. Neither setter here calls notifyDataSetChanged, so the caller must
     * refresh the grid after using them.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: 3 images give 4 cells, the fourth being the add cell; 9 images
        // give 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.grid_image_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // Clears any Glide load still bound to this recycled holder, so it cannot later
            // replace the camera icon.
            Glide.with(context).clear(holder.iv_img);
            holder.iv_img.setImageResource(R.drawable.icon_camera_gray);
            // INVISIBLE rather than GONE keeps the delete icon's space in the cell.
            holder.iv_del.setVisibility(View.INVISIBLE);
            holder.iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // The compressed file is what gets uploaded, so it is what the grid shows when present.
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        Glide.with(context).load(path)
                .apply(new RequestOptions().centerCrop().placeholder(R.color.gray))
                .into(holder.iv_img);
        holder.iv_del.setVisibility(View.VISIBLE);
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because earlier deletes shift items after
                // this holder was bound. The checks skip clicks on a holder being removed and any
                // position past the images.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds the shifted items and the add cell. With 3 images and selectMax 9,
                    // deleting index 1 leaves 2 images and 3 cells, so positions 1 and 2 are
                    // refreshed.
                    notifyItemRangeChanged(index, getItemCount() - index);
                }
            }
        });
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        ImageView iv_del;

        ViewHolder(View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
            iv_del = view.findViewById(R.id.iv_del);
        }
    }
}
