/*
 * A full-screen dialog that pages through a list of words with a ViewPager. Above the pager, three
 * labels show the previous, current and next English words. The caller has to pass the list and
 * starting index through setArgument before the fragment is created, because onCreate already
 * reads wordList. Each page reads its detail lines and its parent words from DatabaseHandler when
 * the pager creates that page, and joins them into HTML for display. The pager gets its adapter
 * and starting page in onActivityCreated, after onCreateView has found the views.
 */
package finance.economy.ministry.com.economydictionary.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import finance.economy.ministry.com.economydictionary.R;
import finance.economy.ministry.com.economydictionary.database.DatabaseHandler;
import finance.economy.ministry.com.economydictionary.model.WordListObject;

import java.util.ArrayList;

public class ViewWordActivity extends DialogFragment {

    private TextView txtCenter, txtLeft, txtRight;
    private ViewPager viewPager;
    private Toolbar toolBar;
    private MyViewPagerAdapter myViewPagerAdapter;
    private View rootView;
    private ViewWordActivity instance = null;
    private ArrayList<WordListObject> wordList;
    /**
     * This is the page index to open on. It is not saved in onSaveInstanceState, so after the
     * fragment is recreated it goes back to 0.
     */
    private int position = 0;

    /**
     * This must run before onCreate. Otherwise wordList is still null when onCreate logs its size,
     * unless a saved state supplies the list.
     */
    public void setArgument(ArrayList<WordListObject> wordLists, int position){
        this.position = position;
        this.wordList = wordLists;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);

        // After recreation, the list comes back from the "array" entry written in
        // onSaveInstanceState, which is why WordListObject has to be Parcelable.
        if (savedInstanceState != null)
            wordList = savedInstanceState.getParcelableArrayList("array");

        Log.d("search",""+wordList.size());
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myViewPagerAdapter = new MyViewPagerAdapter();
        // viewPager was assigned in onCreateView, which runs before onActivityCreated, so it is
        // non-null here.
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        // This jumps straight to the requested page without a scroll animation. It must come after
        // setAdapter, or there are no pages to select.
        viewPager.setCurrentItem(position,false);
        setTextOnTab(position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The list is saved before calling super, under the same key onCreate reads back.
        outState.putParcelableArrayList("array", wordList);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_main_example, container, false);
        instance = this;

        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        txtCenter = (TextView) rootView.findViewById(R.id.text_center);
        txtLeft = (TextView) rootView.findViewById(R.id.text_left);
        txtRight = (TextView) rootView.findViewById(R.id.text_right);

        setToolbar();
        return rootView;
    }

    private void setToolbar() {
        toolBar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolBar.setTitle("view");
        toolBar.setNavigationIcon(R.mipmap.ic_arrow_back_white);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewWordActivity.this.onBackPress();
            }
        });
    }

    private void onBackPress(){
        instance.dismiss();
    }


    /**
     * The center label is always set, and each side label shows its neighbour, or is cleared when
     * there is none.
     */
    private void setTextOnTab(int position) {
        txtCenter.setText(wordList.get(position).getWordEng());
        if (position > 0) {
            txtLeft.setText(wordList.get(position - 1).getWordEng());
        } else {
            txtLeft.setText("");
        }
        // On the last page there is no next item, so this bound check keeps get(position + 1) from
        // going out of range.
        if (position < wordList.size() -1) {
            txtRight.setText(wordList.get(position + 1).getWordEng());
        } else {
            txtRight.setText("");
        }
    }

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            Log.d("hello", "" + position);
            setTextOnTab(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // ViewPager calls this for the current page and for the pages next to it that it
            // keeps, so each call runs two database reads.
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.activity_view_words, container, false);

            DatabaseHandler db = new DatabaseHandler(getActivity());
            // Both queries use the page item's getId, and the handler is closed once both have
            // returned.
            ArrayList<String> data = db.getWordDetail(wordList.get(position).getId());
            ArrayList<WordListObject> data1 = db.getWordParentNew(wordList.get(position).getId());
            db.close();

            int m;


            TextView title = (TextView) view.findViewById(R.id.textView);
            TextView title1 = (TextView) view.findViewById(R.id.textView1);
            TextView title2 = (TextView) view.findViewById(R.id.textView2);

            m = data.size();
            if (m>0){
                String s = "";
                // Detail lines are joined with <br> between lines only.
                for(int j=0;j<m;j++){
                    s=s+data.get(j);
                    if(j<m-1){
                        s=s+"<br>";
                    }
                }
                title1.setText(Html.fromHtml(s));
            }
            String str = "";
            int n = data1.size();
            if (n>0){
                for(int j=0;j<n;j++){
                    // Each parent word is written as its English text in grey, followed by a space
                    // and its getWordKh text, then joined with <br> as above.
                    String s = "<font color = \"#999999\">"+ data1.get(j).getWordEng() +"</font>";
                    str = str + s + " " + data1.get(j).getWordKh();
                    if(j<n-1){
                        str=str+"<br>";
                    }
                }
                title2.setText(Html.fromHtml(str));
            }
            // The title is the current word, rendered as HTML.
            title.setText(Html.fromHtml(wordList.get(position).getWordEng()));

            // Under the PagerAdapter contract, this method must add the page to the container
            // itself and return an object identifying it. Here the View itself is returned.
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return wordList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Since instantiateItem returns the page View as its key, matching the key is a simple
            // identity check.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This removes a page once it falls outside the range the pager keeps, and it is
            // undone by a new instantiateItem call when the user scrolls back.
            container.removeView((View) object);
        }

    }

}
