/*
 * Downloads a playlist from the URL in the arguments on a background thread, parses it, and lists
 * its entries with a search box. The fetch restarts each time the view is created. The adapter,
 * tap handler and search watcher are wired only when the result arrives on the main thread. A tap
 * sets the shared user agent and passes the entry's URL to Apputils.createChooser.
 */
package com.renrato.vlcinternal;

import android.os.AsyncTask;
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
import android.widget.Toast;

import com.netfifa2018soni.R;
import com.renrato.vlcinternal.adapter.RecyclerItemClickListener;
import com.renrato.vlcinternal.adapter.XtremeRecyclerViewAdapter;
import com.renrato.vlcinternal.models.Extreme;
import com.renrato.vlcinternal.models.SessionManager;
import com.renrato.vlcinternal.utils.Apputils;
import com.renrato.vlcinternal.utils.Const;
import com.renrato.vlcinternal.xtremeparser.playlist.Playlist;
import com.videolan.vlc.util.QueryConstants;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class XtremeFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_USER_AGENT = "userAgent";

    /**
     * Only the URL and the user agent are kept; player and i are dropped.
     */
    public static XtremeFragment newInstance(Extreme extreme, String player, String userAgent, int i) {
        XtremeFragment fragment = new XtremeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, extreme.getUrl());
        args.putString(ARG_USER_AGENT, userAgent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xtreme, container, false);
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final EditText searchET = view.findViewById(R.id.searchET);
        // A missing argument becomes an empty string, so neither the isEmpty check nor the static
        // assignment on tap ever sees null.
        final String userAgent = getArguments().getString(ARG_USER_AGENT) == null ? "" : getArguments().getString(ARG_USER_AGENT);

        new AsyncTask<String, Void, Playlist>() {
            @Override
            protected Playlist doInBackground(String... urls) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                    // Each timeout is 15 seconds; running past either ends in the catch below.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // The header is sent only when an agent was given; otherwise
                    // HttpURLConnection's default agent goes out.
                    if (!userAgent.isEmpty()) {
                        connection.setRequestProperty("User-Agent", userAgent);
                    }
                    try {
                        // The body is always decoded as UTF-8, whatever the server declares.
                        return Playlist.parse(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    } finally {
                        // Runs whether parsing returns or throws, so the connection is always
                        // closed.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // Every failure (bad URL, timeout, an error status that makes getInputStream
                    // throw, a parse error) ends up as null for onPostExecute.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Playlist result) {
                // The fragment may have been detached during the download; with no activity,
                // nothing is touched.
                if (getActivity() == null) {
                    return;
                }
                if (result == null) {
                    Toast.makeText(getActivity(), "Could not load the playlist", Toast.LENGTH_LONG).show();
                    // An empty Playlist lets the adapter and search box be set up as usual, so the
                    // list just shows nothing.
                    result = new Playlist();
                } else {
                    // Only successful loads are added. Each view creation loads again, so the
                    // session list gains one entry per successful load.
                    SessionManager.getInstance().getPlaylistArrayList().add(result);
                }
                final Playlist playlist = result;
                final XtremeRecyclerViewAdapter adapter = new XtremeRecyclerViewAdapter(getActivity(), playlist, Const.LISTVIEW);
                recyclerView.setAdapter(adapter);
                recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        QueryConstants.userAgent = userAgent;
                        // The position indexes the same Playlist object the adapter was built on.
                        Apputils.createChooser(getActivity(), playlist.getPlaylistEntries().get(position).getUrl());
                    }
                }));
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
                // Applies any text typed during the download, since the watcher is only attached
                // now.
                adapter.filter(searchET.getText().toString());
            }
        }.execute(getArguments().getString(ARG_URL));
        return view;
    }
}
