/*
 * Shows one list of Channels, as a two-column grid or, in tube mode, a single column, with a
 * search box that filters it on each keystroke. newInstance keeps only the channels and the user
 * agent in the arguments; the index, player and Own parameters are dropped. A tap calls play(),
 * which subclasses such as YoutubeFragment override together with isTubeMode().
 */
package com.renrato.vlcinternal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.netfifa2018soni.R;
import com.renrato.vlcinternal.adapter.RecyclerItemClickListener;
import com.renrato.vlcinternal.adapter.RecyclerViewAdapter;
import com.renrato.vlcinternal.models.Channels;
import com.renrato.vlcinternal.models.Own;
import com.renrato.vlcinternal.utils.Apputils;
import com.renrato.vlcinternal.utils.Const;
import com.videolan.vlc.util.QueryConstants;

import java.util.ArrayList;

public class GridFragment extends Fragment {

    /**
     * YoutubeFragment reuses the bundle built with these keys, so both classes must read the same
     * names.
     */
    private static final String ARG_CHANNELS = "channels";
    private static final String ARG_USER_AGENT = "userAgent";

    public static GridFragment newInstance(ArrayList<Channels> channels, int i, String player, String userAgent, Own own) {
        GridFragment fragment = new GridFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CHANNELS, channels);
        args.putString(ARG_USER_AGENT, userAgent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid, container, false);
        // The adapter's filter rewrites the list it is given, so it gets a copy, not the session's list.
        ArrayList<Channels> given = (ArrayList<Channels>) getArguments().getSerializable(ARG_CHANNELS);
        // A missing channels argument gives an empty list instead of a crash.
        final ArrayList<Channels> channels = given == null ? new ArrayList<Channels>() : new ArrayList<>(given);
        // isTubeMode() is read during view creation, so a subclass's override also changes the
        // adapter it gets here.
        final RecyclerViewAdapter adapter = new RecyclerViewAdapter(getActivity(), channels, isTubeMode(), Const.GRIDVIEW);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Tube mode uses one column; otherwise there are two.
        recyclerView.setLayoutManager(isTubeMode() ? new LinearLayoutManager(getActivity()) : new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is looked up in the same list object the adapter was built on, not
                // in the argument list.
                play(channels.get(position));
            }
        }));

        EditText searchET = view.findViewById(R.id.searchET);
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refilters with the whole current text each time, not just the change.
                adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    protected boolean isTubeMode() {
        return false;
    }

    protected void play(Channels channel) {
        String userAgent = getArguments().getString(ARG_USER_AGENT);
        // The static is read when the player is launched, so it is set right before the chooser. A
        // missing argument becomes an empty string rather than null.
        QueryConstants.userAgent = userAgent == null ? "" : userAgent;
        Apputils.createChooser(getActivity(), channel.getUrl());
    }
}
