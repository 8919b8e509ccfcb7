/*
 * Shows the dictionary's main words as swipeable pages, one page per word in the Realm word list,
 * opening on the index passed in the launching intent. onCreate binds the views and shows a
 * progress bar. onStart loads the list and, after a short delay, attaches the pager adapter, which
 * builds each page from meanings read through DatabaseHandler. The field pos is shared by the tab
 * click handlers, the page change listener and the favorite checkbox, so all three act on the word
 * currently shown. The checkbox reads and writes a per-word favorite flag in the SQLite database.
 */
package finance.economy.ministry.com.economydictionary.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import finance.economy.ministry.com.economydictionary.R;
import finance.economy.ministry.com.economydictionary.Realm.MainWordRealm;
import finance.economy.ministry.com.economydictionary.Realm.RealmController;
import finance.economy.ministry.com.economydictionary.database.DatabaseHandler;
import finance.economy.ministry.com.economydictionary.model.MeaningObject;

import io.realm.RealmResults;

import java.util.ArrayList;

public class WordSlidActivity extends AppCompatActivity {

    private Toolbar toolBar;
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    /**
     * Index of the word on screen, kept in step with the pager by onPageSelected and by the left
     * and right tab handlers.
     */
    private int pos = 0;
    private ProgressBar progressBar;
    private TableLayout tab;
    private TextView txtLeft, txtRight, txtCenter;
    private DatabaseHandler db;
    private CheckBox checkBox;
    /**
     * Number of loaded words, set in setViewPager; it bounds the right tab so pos stays at most n
     * - 1.
     */
    private int n = 0;
    private RealmResults<MainWordRealm> mainword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db  = new DatabaseHandler(getApplicationContext());
        setContentView(R.layout.activity_main_example);
        // Falls back to index 1 when the intent carries no position extra.
        pos = getIntent().getIntExtra("position", 1);
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        tab = (TableLayout) findViewById(R.id.tab);
        // The tab row stays hidden and the progress bar visible until the delayed block in
        // setViewPager attaches the adapter.
        tab.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        txtCenter = (TextView) findViewById(R.id.text_center);
        txtLeft = (TextView) findViewById(R.id.text_left);
        txtRight = (TextView) findViewById(R.id.text_right);
        checkBox = (CheckBox) findViewById(R.id.btn_star);
        setToolbar();
    }

    private void setViewPager() {
        // Loads the word list first, so getCount and setTextOnTab have data by the time the
        // delayed block runs.
        mainword = RealmController.with(this).getMainWords();
        n = mainword.size();
        // The pager setup runs 50 ms later on the main thread through a Handler, after which the
        // tabs appear and the progress bar is hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                db.close();
                myViewPagerAdapter = new MyViewPagerAdapter();
                tab.setVisibility(View.VISIBLE);
                viewPager.setAdapter(myViewPagerAdapter);
                // Jumps to the requested word without animation. The page listener is added only
                // afterwards, so the tabs and checkbox for this first page are filled in here
                // directly.
                viewPager.setCurrentItem(pos, false);
                viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
                setTextOnTab(pos);
                progressBar.setVisibility(View.GONE);
                viewPager.setOffscreenPageLimit(1);
                // The initial checked state is set before the listener is attached, so it does not
                // write back to the database.
                checkBox.setChecked(db.getWordFavorite(mainword.get(pos).getwID()) != 0);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Writes 1 when checked and 0 when unchecked, for the word at the current
                        // pos.
                        db.setWordFavorite(isChecked ? 1:0,
                                mainword.get(pos).getwID());
                    }
                });
            }
        }, 50);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the list is reloaded and the pager rebuilt each time the
        // activity comes back into view.
        setViewPager();
        txtLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at index 0. If the page changes, setCurrentItem fires onPageSelected,
                // which refreshes the tabs and the checkbox.
                if (pos > 0) {
                    pos = pos - 1;
                }
                viewPager.setCurrentItem(pos, false);
            }
        });
        txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the last index, so the right tab never moves past the last word.
                if (pos < n-1) {
                    pos = pos + 1;
                }
                Log.d("pos", pos+ " : "+(pos-1));
                viewPager.setCurrentItem(pos,false);
            }
        });
    }

    private void setToolbar() {
        toolBar.setTitle(getString(R.string.definition));
        setSupportActionBar(toolBar);
        toolBar.setNavigationIcon(R.mipmap.ic_arrow_back_white);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Swipes and tab clicks both end here, so pos follows the visible page either way.
            pos = position;
            // Changing the checked state here also fires the checkbox listener, which writes the
            // same flag back for the word just selected.
            checkBox.setChecked(db.getWordFavorite(mainword.get(pos).getwID()) != 0);
            setTextOnTab(position);
        }
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * Puts the current word in the centre tab and its neighbours in the left and right tabs,
     * hiding a side tab at either end. For example, in a 5-word list, position 0 hides the left
     * tab and shows word 1 on the right, while position 4 hides the right tab.
     */
    private void setTextOnTab(int position) {
        txtLeft.setVisibility(View.VISIBLE);
        txtRight.setVisibility(View.VISIBLE);
        txtCenter.setText(Html.fromHtml(mainword.get(position).getEngWord()));

        if (position > 0) {
            txtLeft.setText(Html.fromHtml(mainword.get(position - 1).getEngWord()));
        } else {
            txtLeft.setVisibility(View.INVISIBLE);
        }

        if (position < mainword.size() -1) {
            txtRight.setText(Html.fromHtml(mainword.get(position + 1).getEngWord()));
        } else if (position == mainword.size() - 1) {
            txtRight.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Builds one page per word, with the English word as the title and its meanings from
     * tbl_meaning below it.
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.activity_view_words, container, false);
            // Each page opens its own DatabaseHandler and closes it once the meanings are read.
            DatabaseHandler db = new DatabaseHandler(getApplicationContext());
            ArrayList<MeaningObject> data = db.getMeaningByID(mainword.get(position).getwID());
            TextView title = (TextView) view.findViewById(R.id.textView);
            TextView title1 = (TextView) view.findViewById(R.id.textView1);
            int m = data.size();
            // Meanings are joined with <br> between them, so meanings a, b and c become
            // a<br>b<br>c. With no meanings, the meaning view keeps its layout text.
            if (m > 0){
                String s = "";
                for (int j = 0; j < m; j++){
                    if (j>0 && j<= m-1)
                        s += "<br>";
                    s += data.get(j).getMeaning();
                }
                title1.setText(Html.fromHtml(s));
            }
            title.setText(Html.fromHtml(mainword.get(position).getEngWord()));

            db.close();
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            // Reports zero pages until setViewPager has loaded the list.
            return mainword == null ? 0: mainword.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the inflated view itself as the page key, so an identity
            // comparison is enough.
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Closes the activity's own handler; each page closes its own handler in instantiateItem.
        if (db != null) db.close();
        super.onDestroy();
    }
}
