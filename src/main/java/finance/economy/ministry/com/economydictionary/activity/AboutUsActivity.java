/*
 * Shows the about screen, with a toolbar whose up arrow leaves the screen and a thank-you text
 * where one span is drawn in the Moul font. All setup happens once in onCreate: it inflates the
 * layout, looks up the views, styles the text, installs the toolbar and then wires the navigation
 * listener.
 */
package finance.economy.ministry.com.economydictionary.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;

import finance.economy.ministry.com.economydictionary.R;
import finance.economy.ministry.com.economydictionary.customview.CustomTypefaceSpan;
import finance.economy.ministry.com.economydictionary.customview.KhmerKeb;

public class AboutUsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private KhmerKeb txtThank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_us);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtThank = (KhmerKeb)findViewById(R.id.txt_thank);

        // The font is loaded from the app's assets by file name, so a missing or renamed
        // KhmerOSMuol.ttf makes createFromAsset throw and the screen fails to open.
        Typeface khmerOsMoul = Typeface.createFromAsset(getAssets(), "KhmerOSMuol.ttf");

        // show part of the thank-you text in the Moul font
        SpannableStringBuilder thankText = new SpannableStringBuilder(getString(R.string.thank));
        // Offsets 48 to 68 cover 20 characters of R.string.thank; if a translation or edit makes
        // the string shorter than 68 characters, setSpan throws.
        thankText.setSpan(new CustomTypefaceSpan(khmerOsMoul), 48, 68, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        txtThank.setText(thankText);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        initEventListener();
    }

    private void initEventListener(){
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow takes the same path as the system back key, which finishes
                // this activity.
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
