/*
 * The launcher. On start it copies the bundled dictionary and word store into the app's storage,
 * then lists the main words; its menu opens search, the favourites and history lists, the
 * English-Khmer pages and the about screen. A tap on a row opens that word.
 */
package finance.economy.ministry.com.economydictionary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import finance.economy.ministry.com.economydictionary.R;
import finance.economy.ministry.com.economydictionary.adapter.RecyclerTouchListener;
import finance.economy.ministry.com.economydictionary.adapter.SearchAdapter;
import finance.economy.ministry.com.economydictionary.database.DatabaseHandler;
import finance.economy.ministry.com.economydictionary.model.MainwordObject;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds one DatabaseHandler from onCreate until onDestroy. showList always replaces type, list and
 * the adapter together, so a tapped row's position always indexes the list that is on screen.
 */
public class MainActivity extends AppCompatActivity {

    private DatabaseHandler db;
    private RecyclerView recyclerView;
    /**
     * The list shown, as a SearchAdapter type: 0 the main words, 1 the favourites, 2 the history.
     */
    private int type = 0;
    /**
     * The rows the adapter shows; the tap handler indexes it by adapter position.
     */
    private ArrayList<MainwordObject> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Realm.init has to run before any Realm.getDefaultInstance call, including those behind
        // RealmController.
        Realm.init(this);
        db = new DatabaseHandler(this);
        // A failed copy is only logged and not rethrown, so the screen still opens.
        try {
            db.copyDatabase();
            db.copyRealm();
        } catch (IOException e) {
            Log.e("copy", "cannot copy the bundled data", e);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                MainwordObject word = list.get(position);
                Intent intent;
                // A tap in the history list only opens the detail screen. A tap in any other list
                // first records a history row and then opens the word pages.
                if (type == 2) {
                    intent = new Intent(MainActivity.this, WordHistoryDetailActivity.class);
                    intent.putExtra("id", word.getWordId());
                    intent.putExtra("word", word.getEngWord());
                } else {
                    // The row is recorded before the pages open, so the history list includes the
                    // word when onResume rebuilds it on return.
                    db.addHistory(word.getWordId());
                    intent = new Intent(MainActivity.this, WordSlidActivity.class);
                    // The page index comes from getId, not from the tapped row. For Capital, row 2
                    // of the main list, position is 2 and id is its wordId 13.
                    intent.putExtra("position", word.getId());
                    intent.putExtra("id", word.getWordId());
                }
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume shows favourites or history changed on other screens, and
        // type keeps the list that was chosen before.
        showList(type);
    }

    private void showList(int type) {
        this.type = type;
        // Type 1 gives the favourites, 2 the history, and any other value the main words.
        list = type == 1 ? db.getListFavorite() : type == 2 ? db.getHistory() : db.getMainWord();
        SearchAdapter adapter = new SearchAdapter(type);
        adapter.addSearchData(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                // Search is a dialog on the support fragment manager, found later by its tag
                // search.
                new SearchWordActivity().show(getSupportFragmentManager(), "search");
                return true;
            case R.id.action_words:
                showList(0);
                return true;
            case R.id.action_favorites:
                showList(1);
                return true;
            case R.id.action_history:
                showList(2);
                return true;
            case R.id.action_clear_history:
                // History is cleared and then the history list is shown, even if another list was
                // on screen.
                db.clearHistory();
                showList(2);
                return true;
            case R.id.action_english_khmer:
                ViewWordActivity viewWord = new ViewWordActivity();
                viewWord.setArgument(db.getWordParentNew(0), 0);
                viewWord.show(getSupportFragmentManager(), "words");
                return true;
            case R.id.action_meaningful:
                // This dialog goes through the framework getFragmentManager, not the support
                // manager used by search and the English-Khmer pages, so it has to be looked up
                // through that manager.
                new ViewWordHistoryActivity().show(getFragmentManager(), "meaningful");
                return true;
            case R.id.action_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                return true;
        }
        // Ids not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The handler is closed before super.onDestroy, and nothing in this activity uses it
        // afterwards.
        db.close();
        super.onDestroy();
    }
}
