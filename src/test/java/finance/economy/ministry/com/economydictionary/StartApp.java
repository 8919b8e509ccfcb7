package finance.economy.ministry.com.economydictionary;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import finance.economy.ministry.com.economydictionary.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric (mvn -q test -Dtest=StartApp) and prints what its first screen
 * shows: the toolbar's title and the rows of the word list.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        System.out.println(((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        RecyclerView list = main.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.txt_word)).getText());
        }
        controller.pause().stop().destroy();
    }
}
