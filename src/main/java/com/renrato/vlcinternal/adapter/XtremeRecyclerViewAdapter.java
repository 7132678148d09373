/*
 * Shows the entries of a Playlist, titled by their "playlist_metadata" value, with a list-row or
 * card layout chosen by viewtype. The constructor copies the playlist's entries into copyList.
 * filter clears the list returned by getPlaylistEntries and refills it from that copy, either with
 * every entry or only the entries whose metadata matches. Binding and item counts read that entry
 * list on each call, so they follow the filter's changes.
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
import com.renrato.vlcinternal.utils.Const;
import com.renrato.vlcinternal.xtremeparser.playlist.Playlist;
import com.renrato.vlcinternal.xtremeparser.playlist.PlaylistEntry;

import java.util.ArrayList;

public class XtremeRecyclerViewAdapter extends RecyclerView.Adapter<XtremeRecyclerViewAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;

        }
    }

    private Playlist mTemplateArrayList;
    private Context mContext;
    /**
     * Snapshot taken at construction. It is the only source filter refills from, so entries added
     * to the playlist later are dropped by the next filter.
     */
    private ArrayList<PlaylistEntry> copyList;
    /**
     * Fixed at construction and used in place of the viewType passed to onCreateViewHolder.
     */
    private int viewtype;
    public XtremeRecyclerViewAdapter(Context context, Playlist templateArrayList, int viewtype){
        mContext = context;
        mTemplateArrayList = templateArrayList;
        copyList = new ArrayList<>();
        copyList.addAll(mTemplateArrayList.getPlaylistEntries());
        this.viewtype = viewtype;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // A viewtype of Const.LISTVIEW gives the list-row layout. Any other value gives the card layout.
        if (viewtype == Const.LISTVIEW)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_main_list, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_main, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final View view = holder.mView;
        // Read fresh by position on every bind, so the row matches the current filtered entries.
        PlaylistEntry entry = mTemplateArrayList.getPlaylistEntries().get(position);
        ImageView imageView = view.findViewById(R.id.img_preview);
        TextView textChanelsList = view.findViewById(R.id.txtTitle);
        // TextUtils.isEmpty covers both null and "", so entries without metadata get a positional
        // name. For example, position 3 shows "Sports_3".
        if (!TextUtils.isEmpty(entry.get("playlist_metadata")) )
        textChanelsList.setText(entry.get("playlist_metadata"));
        else
            textChanelsList.setText("Sports_"+position);

    }


    @Override
    public int getItemCount() {
        return mTemplateArrayList.getPlaylistEntries().size();
    }

    /**
     * An empty query restores every copied entry. Otherwise it adds, through Playlist.add, the
     * entries whose lower-cased metadata contains the lower-cased query, so "cup" matches "World
     * Cup". Entries with null metadata never match.
     */
    public void filter(String charText) {
        mTemplateArrayList.getPlaylistEntries().clear();
        if (charText.isEmpty()) {
            mTemplateArrayList.getPlaylistEntries().addAll(copyList);
        } else {
            charText = charText.toLowerCase();
            for (PlaylistEntry item : copyList) {
                String metadata = item.get("playlist_metadata");
                if (metadata != null && metadata.toLowerCase().contains(charText)) {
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


}
