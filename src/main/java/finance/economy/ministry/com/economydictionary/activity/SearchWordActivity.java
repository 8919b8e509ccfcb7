/*
 * A full-screen dialog that searches the word database as the user types and lists the matches.
 * Each keystroke trims the text, queries a fresh DatabaseHandler and hands the result to
 * SearchAdapter. Tapping a result records the word in history, opens WordSlidActivity for it and
 * closes the dialog. searchList is the state shared between the text watcher and the tap handler,
 * so a tapped row index must line up with the most recent results. The setup order matters:
 * onCreate sets the style, onCreateView builds the views and the adapter, and onViewCreated
 * attaches the listeners that use them.
 */
package finance.economy.ministry.com.economydictionary.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import finance.economy.ministry.com.economydictionary.R;
import finance.economy.ministry.com.economydictionary.adapter.RecyclerTouchListener;
import finance.economy.ministry.com.economydictionary.adapter.SearchAdapter;
import finance.economy.ministry.com.economydictionary.database.DatabaseHandler;
import finance.economy.ministry.com.economydictionary.model.MainwordObject;

import java.util.ArrayList;

public class SearchWordActivity  extends DialogFragment {


    private View rootView;
    private int pos,n;
    private EditText txtSearch;
    private ImageView imgClear;
    private Toolbar toolbar;
    /**
     * This list is replaced on every non-empty query, and tap positions are read from it, so it
     * must always hold what the adapter currently shows.
     */
    private ArrayList<MainwordObject> searchList;
    private RecyclerView recyclerView;
    private SearchAdapter adapter;
    /**
     * This is set to this in onCreateView, and onBackPress dismisses through it, so it is null
     * until the view has been created.
     */
    private SearchWordActivity instance = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_search_word, container, false);


        instance = this;
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        txtSearch = (EditText) rootView.findViewById(R.id.txt_search);
        imgClear = (ImageView) rootView.findViewById(R.id.img_clear);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.search_result);

        adapter = new SearchAdapter(0);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // The list starts out empty rather than null, so clearing the field before the first query
        // does not throw.
        searchList = new ArrayList<>();


        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog window is built, so that the
        // dialog uses AppTheme and the normal full-screen style.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached here because the views they use only exist once onCreateView has
        // returned.
        initListener();
    }

    private void initListener() {

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchWordActivity.this.onBackPress();
            }
        });

        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field triggers onTextChanged with an empty word, which clears the
                // results and hides this icon.
                txtSearch.setText("");

            }
        });
        txtSearch.setHintTextColor(Color.parseColor("#787878"));

        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Because the text is trimmed, input made only of spaces counts as empty: it shows
                // no clear icon and runs no query.
                String word = s.toString().trim();

                imgClear.setVisibility(word.equals("") ? View.GONE : View.VISIBLE);

                // With an empty query, the shared list is cleared in place and the adapter is told
                // to redraw, instead of running a database search.
                if (word.isEmpty()&&word.equals("")){
                   searchList.clear();
                   adapter.notifyDataSetChanged();
                }else{
                    // A handler is opened and closed on every keystroke, and the query runs on the
                    // UI thread while the user types.
                    DatabaseHandler db = new DatabaseHandler(getContext());
                    // Reassigning the field, rather than filling it, is what lets the tap handler
                    // below index into the newest results.
                    searchList = db.getMainWordSearch(word);
                    db.close();

                    adapter.addSearchData(searchList);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // RecyclerTouchListener turns touches on result rows into onClick calls carrying the row's
        // adapter position.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                //insert word to history
                DatabaseHandler db = new DatabaseHandler(getActivity());
                // History is keyed by getWordId, not by the row's getId.
                db.addHistory(searchList.get(position).getWordId());
                db.close();

                Intent intent = new Intent(getActivity(), WordSlidActivity.class);
                // Two different ids go to WordSlidActivity: "position" carries getId and "id"
                // carries getWordId.
                intent.putExtra("position", searchList.get(position).getId());
                intent.putExtra("id",searchList.get(position).getWordId());
                startActivity(intent);

                // The dialog is dismissed after the activity starts, so going back from the word
                // screen does not show the search again.
                SearchWordActivity.this.onBackPress();


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    private void onBackPress(){
        // This relies on instance having been set in onCreateView, and the only callers are
        // listeners attached after that point.
        instance.dismiss();
    }

}
