/*
 * A full-screen dialog built on the framework android.app.DialogFragment, rather than the support
 * one, so it must be shown through a framework FragmentManager. It inflates activity_main_example
 * and sets a toolbar titled with R.string.meaningful, whose back arrow dismisses the dialog.
 */
package finance.economy.ministry.com.economydictionary.activity;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import finance.economy.ministry.com.economydictionary.R;
import finance.economy.ministry.com.economydictionary.model.WordListObject;

import java.util.ArrayList;

public class ViewWordHistoryActivity extends DialogFragment{

    private TextView txtCenter, txtLeft, txtRight;
    private ViewPager viewPager;
    private Toolbar toolBar;
    private View rootView;
    private ViewWordActivity instance = null;
    private ArrayList<WordListObject> wordList;
    private int position = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the style in onCreate, before the dialog window is built, gives it the
        // full-screen AppTheme look.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_main_example, container, false);

        // setToolbar looks views up through rootView, so rootView must be inflated first.
        setToolbar();
        return rootView;
    }

    private void setToolbar() {
        toolBar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolBar.setTitle(getString(R.string.meaningful));
        toolBar.setNavigationIcon(R.mipmap.ic_arrow_back_white);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewWordHistoryActivity.this.onBackPress();
            }
        });
    }

    private void onBackPress(){
        // Dismissing removes this fragment and returns to whatever screen opened it.
        dismiss();
    }
}
