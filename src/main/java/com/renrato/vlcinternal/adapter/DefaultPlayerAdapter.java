/*
 * Shows the player options as rows with a title and a radio button, and leaves only the touched
 * option checked. When a touch on a button is released, that row's item is marked checked, every
 * other item is cleared, and the list is redrawn. The index of the checked item is then saved to
 * the app-named shared preferences under Const.DEFAULT_PLAYER. The constructor keeps the caller's
 * list, so these check flags change the caller's objects.
 */
package com.renrato.vlcinternal.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.netfifa2018soni.R;
import com.renrato.vlcinternal.models.PlayerSelectData;
import com.renrato.vlcinternal.utils.Const;

import java.util.ArrayList;

public class DefaultPlayerAdapter extends  RecyclerView.Adapter<DefaultPlayerAdapter.ViewHolder> {

    /**
     * The caller's list replaces this empty default in the constructor, and its items' isChecked
     * flags are rewritten on every selection.
     */
    private ArrayList<PlayerSelectData> mTemplateArrayList = new ArrayList<>();
    private SharedPreferences preferences;
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public ViewHolder(View view) {
            super(view);
            mView = view;
        }
    }

    public DefaultPlayerAdapter(Context context, ArrayList<PlayerSelectData> templateArrayList){
        // Settings go to a private preferences file named after the app_name string, so other code
        // reading the default player must open that same file.
        preferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        mTemplateArrayList = templateArrayList;

    }

    @Override
    public DefaultPlayerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_player_select, parent, false);
        return new DefaultPlayerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DefaultPlayerAdapter.ViewHolder holder, final int position) {
        final View view = holder.mView;
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        RadioButton radioBT = view.findViewById(R.id.radioBT);

        PlayerSelectData playerSelectData = mTemplateArrayList.get(position);
        txtTitle.setText(playerSelectData.title);
        radioBT.setChecked(playerSelectData.isChecked);
        // The tag is reset on every bind, so after a row is recycled the listener reads the item
        // it now shows, not the one it first showed.
        radioBT.setTag(playerSelectData);
        radioBT.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PlayerSelectData selectedData = (PlayerSelectData) v.getTag();
                // Only the release acts; down and move events are swallowed. Since the button
                // never toggles itself, its checked look comes only from the data when
                // notifyDataSetChanged rebinds the rows.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    selectedData.isChecked = true;
                    // Clearing the others before saveSetting runs leaves one checked item for its
                    // loop to find.
                    resetOthers(selectedData);
                    notifyDataSetChanged();
                    saveSetting();
                }
                // consume the event so the radio button does not toggle itself
                return true;
            }
        });
    }
    /**
     * Stores the index of the last checked item, or 0 if none is checked. For example, flags
     * [false, true, false] store 1.
     */
    private void saveSetting(){
        int position = 0;
        for (int i = 0; i < mTemplateArrayList.size(); i++) {
            if (mTemplateArrayList.get(i).isChecked){
                position = i;
            }
        }
        preferences.edit().putInt(Const.DEFAULT_PLAYER, position).apply();

    }
    private void resetOthers(PlayerSelectData selectedData) {
        for (PlayerSelectData playerSelectData : mTemplateArrayList) {
            // Items equal to the selected one keep their flag, so only items that differ from it
            // are cleared.
            if (!playerSelectData.equals(selectedData)) {
                playerSelectData.isChecked = false;
            }
        }
    }


    @Override
    public int getItemCount() {
        return mTemplateArrayList.size();
    }


}
