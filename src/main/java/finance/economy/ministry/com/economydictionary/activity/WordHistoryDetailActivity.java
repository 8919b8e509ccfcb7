/*
 * Shows the definition of one word from history, using the "id" and "word" extras of the launching
 * intent. onCreate finds the views and sets up the toolbar, then viewWordByID loads the meanings
 * for that id. The meanings are joined into HTML for one text view, and the word itself goes in
 * the title.
 */
package finance.economy.ministry.com.economydictionary.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import finance.economy.ministry.com.economydictionary.R;
import finance.economy.ministry.com.economydictionary.database.DatabaseHandler;
import finance.economy.ministry.com.economydictionary.model.MeaningObject;

import java.util.ArrayList;

public class WordHistoryDetailActivity extends AppCompatActivity {

    private TextView title, title1, title2;
    private Toolbar toolbar;
    private DatabaseHandler db;
    private int id;
    private String word;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wordhistory_detail);
        title  = (TextView) findViewById(R.id.textView);
        title1 = (TextView) findViewById(R.id.textView1);
        title2 = (TextView) findViewById(R.id.textView2);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar();

        // If the extra is missing, the id falls back to 0 and the lookup runs with it. An empty
        // result leaves the meaning text untouched.
        id = getIntent().getIntExtra("id",0);
        word = getIntent().getStringExtra("word");
        viewWordByID(id);
    }

    private void setToolbar(){
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.definition));
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WordHistoryDetailActivity.this.onBackPressed();
            }
        });
    }


    private void viewWordByID(int id){
        // The handler is kept in a field, but it is opened and closed inside this one call.
        db = new DatabaseHandler(this);
        ArrayList<MeaningObject> data = db.getMeaningByID(id);
        db.close();

        int m;

        m = data.size();
        if (m>0){
            String s = "";
            for(int j=0;j<m;j++){
                s=s+data.get(j).getMeaning();
                // Meanings are joined with <br> between lines only.
                if(j<m-1){
                    s=s+"<br>";
                }
            }
            // The meaning view is filled only when at least one meaning exists.
            title1.setText(Html.fromHtml(s));
        }
        // The word from the intent is parsed as HTML, so any markup in it changes how the title is
        // drawn.
        title.setText(Html.fromHtml(word));
    }
}
