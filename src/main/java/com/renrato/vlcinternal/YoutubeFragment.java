package com.renrato.vlcinternal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.renrato.vlcinternal.utils.Const;

import java.util.ArrayList;

public class YoutubeFragment extends Fragment {

    private static final String ARG_VIDEOS = "videos";

    public static YoutubeFragment newInstance(ArrayList<Channels> channels, int i, String player, String userAgent) {
        YoutubeFragment fragment = new YoutubeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_VIDEOS, channels);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube, container, false);
        // The adapter's filter rewrites the list it is given, so it gets a copy, not the session's list.
        ArrayList<Channels> given = (ArrayList<Channels>) getArguments().getSerializable(ARG_VIDEOS);
        final ArrayList<Channels> videos = given == null ? new ArrayList<Channels>() : new ArrayList<>(given);
        final RecyclerViewAdapter adapter = new RecyclerViewAdapter(getActivity(), videos, true, Const.LISTVIEW);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videos.get(position).getUrl())));
            }
        }));

        EditText searchET = view.findViewById(R.id.searchET);
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }
}
