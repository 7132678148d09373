/*
 * Shows player choices as rows with a title and a Picasso-loaded image, and tints the checked row
 * grey and the rest white. A click marks that row's item checked, clears every other item, and
 * redraws the list. It then hands the item to Apputils.choosePlayer. Each row's view holds its
 * ViewHolder as a tag, so the click handler works on whatever item the row shows at that moment.
 */
package com.renrato.vlcinternal.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netfifa2018soni.R;
import com.renrato.vlcinternal.models.PlayerSelectData;
import com.renrato.vlcinternal.utils.Apputils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PlayerChooseAdapter extends  RecyclerView.Adapter<PlayerChooseAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public LinearLayout parentLL;
        /**
         * Set on every bind, and read by the click handler through the row's tag.
         */
        public PlayerSelectData playerSelectData;
        public boolean isChecked;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            parentLL = mView.findViewById(R.id.parentLL);
        }
    }

    private String path = "";
    private Context context;
    private ArrayList<PlayerSelectData> mTemplateArrayList;
    /**
     * The list is kept as given, so selections change the isChecked flags of the caller's items.
     */
    public PlayerChooseAdapter(Context context, ArrayList<PlayerSelectData> templateArrayList, String path){
        mTemplateArrayList = templateArrayList;
        this.context = context;
        this.path = path;
    }

    @Override
    public PlayerChooseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_player_choose, parent, false);
        return new PlayerChooseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlayerChooseAdapter.ViewHolder holder, final int position) {
        final View view = holder.mView;
        TextView titleTV = view.findViewById(R.id.titleTV);
        ImageView imageIV = view.findViewById(R.id.imageIV);
        holder.playerSelectData = mTemplateArrayList.get(position);
        titleTV.setText(holder.playerSelectData.title);
        Picasso.with(context).load(holder.playerSelectData.image).into(imageIV);
        // The highlight is drawn only from the data flag, so it moves to the newly chosen row only
        // after notifyDataSetChanged rebinds the rows.
        holder.parentLL.setBackgroundColor(holder.playerSelectData.isChecked? ContextCompat.getColor(context, R.color.grey500): ContextCompat.getColor(context, R.color.white));
        // With the holder as the tag, a recycled row's handler reads the item bound most recently.
        holder.parentLL.setTag(holder);
        holder.parentLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This holder shadows the bind parameter and comes from the clicked view, so it
                // stays correct after recycling.
                ViewHolder holder = (ViewHolder) v.getTag();
                holder.playerSelectData.isChecked = true;
                // The chosen item is set before resetAll, because resetAll skips it. The list is
                // redrawn before choosePlayer is called.
                resetAll(holder.playerSelectData);
                notifyDataSetChanged();
                Apputils.choosePlayer(holder.playerSelectData);
            }
        });
    }

    /**
     * Clears the flag of every item not equal to the given one. If nothing in the list equals it,
     * all items are cleared.
     */
    private void resetAll(PlayerSelectData playerSelectData) {
        for (PlayerSelectData otherData:mTemplateArrayList) {
            if (otherData.equals(playerSelectData))
                continue;
            otherData.isChecked = false;
        }
    }


    @Override
    public int getItemCount() {
        return mTemplateArrayList.size();
    }
}
