/*
 * Shows channels as rows with a name and a preview image, and filters them by name. The
 * constructor snapshots the caller's list into itemsCopy. filter and getFilter clear the displayed
 * list, which is the caller's own list, and refill it from that snapshot. In YouTube mode, each
 * row's image is a thumbnail URL built from the channel's url value.
 */
package com.renrato.vlcinternal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netfifa2018soni.R;
import com.renrato.vlcinternal.models.Channels;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class RecyclerViewAdapter extends  RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;

        }
    }

    private Context mContext;
    private int viewType;
    private boolean isYoutubeMode = false;
    /**
     * This is the caller's list, cleared and refilled by filtering. Items added to it after
     * construction are not in itemsCopy, so the next filter drops them.
     */
    private ArrayList<Channels> mTemplateArrayList = new ArrayList<>();
    private ArrayList<Channels> itemsCopy = new ArrayList<>();
    public RecyclerViewAdapter(Context context, ArrayList<Channels> templateArrayList, boolean isTubeMode, int viewtype){
        mContext = context;
        isYoutubeMode = isTubeMode;
        mTemplateArrayList = templateArrayList;
        itemsCopy = new ArrayList<>();
        // The snapshot is a separate list, so clearing the displayed list does not lose the full
        // set.
        itemsCopy.addAll(mTemplateArrayList);
        viewType = viewtype;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final View view = holder.mView;
        ImageView imageView = view.findViewById(R.id.img_preview);
        TextView textChanelsList = view.findViewById(R.id.txtTitle);
        textChanelsList.setText(mTemplateArrayList.get(position).getName());
        // Loads the channel's own image only when its link is non-null and not empty.
        if ((mTemplateArrayList.get(position).getImage_link() != null) && (!TextUtils.isEmpty(mTemplateArrayList.get(position).getImage_link()))){
            Picasso.with(mContext).load(mTemplateArrayList.get(position).getImage_link()).into(imageView);
        } else if (!isYoutubeMode) {
            // A recycled row may still hold, or be loading, the previous channel's picture.
            Picasso.with(mContext).cancelRequest(imageView);
            imageView.setImageDrawable(null);
        }
        if(isYoutubeMode) {
            Picasso.with(mContext).load("https://img.youtube.com/vi/" + mTemplateArrayList.get(position).getUrl() + "/1.jpg").into(imageView);
        }
    }


    @Override
    public int getItemCount() {
        return mTemplateArrayList.size();
    }

    /**
     * An empty query restores every item. Otherwise it keeps items whose lower-cased name contains
     * the lower-cased query, so "sp" matches "ESPN". A null name throws.
     */
    public void filter(String charText) {
        mTemplateArrayList.clear();
        if (charText.isEmpty()) {
            mTemplateArrayList.addAll(itemsCopy);
        } else {
            charText = charText.toLowerCase();
            for (Channels item : itemsCopy) {
                if (item.getName().toLowerCase().contains(charText)) {
                    mTemplateArrayList.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Gives the same result as filter, because toLowerCase() with no argument also uses
     * Locale.getDefault(). An empty query restores the full snapshot.
     */
    public void getFilter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mTemplateArrayList.clear();
        if (charText.length() == 0) {
            mTemplateArrayList.addAll(itemsCopy);
        } else {
            for (Channels item : itemsCopy) {
                if (item.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mTemplateArrayList.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }


}
