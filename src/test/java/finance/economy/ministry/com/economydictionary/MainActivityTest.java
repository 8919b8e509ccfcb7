/*
 * Drives the whole app under Robolectric. Each test builds and starts MainActivity, which copies
 * the bundled data; it then acts as a user would, through menu items, synthetic row taps and view
 * clicks, and checks rows, texts and started intents. Robolectric does not launch the activities
 * that MainActivity starts, so a test reads the next started intent and builds the target activity
 * from it. Dialogs and new list layouts appear only once the main looper has run, which is why
 * most steps call idle() before reading views.
 */
package finance.economy.ministry.com.economydictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import finance.economy.ministry.com.economydictionary.activity.AboutUsActivity;
import finance.economy.ministry.com.economydictionary.activity.MainActivity;
import finance.economy.ministry.com.economydictionary.activity.ViewWordHistoryActivity;
import finance.economy.ministry.com.economydictionary.activity.WordHistoryDetailActivity;
import finance.economy.ministry.com.economydictionary.activity.WordSlidActivity;
import finance.economy.ministry.com.economydictionary.customview.CustomTypefaceSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One test a feature of the app, each started from MainActivity on the bundled data.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The three Khmer meanings of Capital, one per line, as both the word pages and the history
     * detail show them.
     */
    private static final String CAPITAL_MEANINGS = "ដើមទុន\nមូលធន\nរាជធានី";

    /**
     * JUnit builds a fresh instance for every test, so each one starts its own activity. setup()
     * runs the activity through create, start, resume and visible, so onResume has already filled
     * the main list.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity main = controller.get();

    @Test
    public void startCopiesTheDataAndListsEveryMainWord() {
        // The SQLite file lands in the databases directory, and the realm file in the files
        // directory.
        assertTrue(main.getDatabasePath("dictionary.sqlite").exists());
        assertTrue(new File(main.getFilesDir(), "default.realm").exists());
        // The main list holds the five bundled words in this order, which is why row 1 is Budget
        // and row 2 is Capital in the later tests.
        assertEquals(Arrays.asList("Asset", "Budget", "Capital", "Inflation", "Tax"), rows(main.findViewById(R.id.recycler_view)));
    }

    @Test
    public void searchListsPrefixMatchesAndOpensTheTappedWord() {
        shadowOf(main).clickMenuItem(R.id.action_search);
        idle();
        View search = main.getSupportFragmentManager().findFragmentByTag("search").getView();
        EditText text = search.findViewById(R.id.txt_search);
        RecyclerView result = search.findViewById(R.id.search_result);
        View clear = search.findViewById(R.id.img_clear);

        // Matching is by prefix and ignores case: IN finds Inflation.
        text.setText("IN");
        idle();
        assertEquals(Arrays.asList("Inflation"), rows(result));
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Blank text empties the result at once, with no idle, and hides the clear button.
        text.setText("  ");
        assertEquals(0, result.getAdapter().getItemCount());
        assertEquals(View.GONE, clear.getVisibility());

        text.setText("ca");
        idle();
        // Tapping Capital in the result opens its word pages at page index 2 with word key 13, and
        // adds Capital to history.
        tap(result, 0);
        Intent word = shadowOf(main).getNextStartedActivity();
        assertEquals(WordSlidActivity.class.getName(), word.getComponent().getClassName());
        assertEquals(2, word.getIntExtra("position", -1));
        assertEquals(13, word.getIntExtra("id", -1));
        shadowOf(main).clickMenuItem(R.id.action_history);
        assertEquals(Arrays.asList("Capital"), rows(main.findViewById(R.id.recycler_view)));
    }

    @Test
    public void wordPagesShowTheWordItsMeaningsAndMoveWithTheLabels() {
        // Opened at Capital, so the left, centre and right labels show the previous, current and
        // next words.
        WordSlidActivity pages = openWordPages(2);
        View right = pages.findViewById(R.id.text_right);
        assertEquals("Budget", text(pages.findViewById(R.id.text_left)));
        assertEquals("Capital", text(pages.findViewById(R.id.text_center)));
        assertEquals("Inflation", text(right));
        // The pager also holds neighbour pages, so the page is found by its word and not by child
        // index.
        View page = page(pages.findViewById(R.id.view_pager), "Capital");
        assertEquals(CAPITAL_MEANINGS, text(page.findViewById(R.id.textView1)));

        // A tap on the right label moves one page forward, from 2 to 3, and the labels shift along
        // with it.
        right.performClick();
        assertEquals(3, ((ViewPager) pages.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("Inflation", text(pages.findViewById(R.id.text_center)));
        assertEquals("Tax", text(right));

        // From Inflation, the first tap reaches Tax, the last of the five pages, and the second
        // leaves the pager there, so the star marks Tax.
        right.performClick();
        right.performClick();
        pages.findViewById(R.id.btn_star).performClick();
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        assertEquals(Arrays.asList("Tax"), rows(main.findViewById(R.id.recycler_view)));
    }

    @Test
    public void theStarSetsAndClearsAFavourite() {
        View star = openWordPages(1).findViewById(R.id.btn_star);
        // The star on Budget's page makes it a favourite; the same star clicked again later clears
        // it.
        star.performClick();
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Budget"), rows(list));

        tap(list, 0);
        // A favourite row opens the word pages at the word's page index, 1 for Budget, not at its
        // row in the favourites list.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("position", -1));
        star.performClick();
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void historyOpensAViewedWordWithItsMeaningsAndClears() {
        tap(main.findViewById(R.id.recycler_view), 2);
        shadowOf(main).clickMenuItem(R.id.action_history);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Capital"), rows(list));

        tap(list, 0);
        // The history tap starts the detail screen, which is built here from that intent.
        WordHistoryDetailActivity detail = Robolectric.buildActivity(WordHistoryDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Capital", text(detail.findViewById(R.id.textView)));
        assertEquals(CAPITAL_MEANINGS, text(detail.findViewById(R.id.textView1)));

        // Clearing history shows the history list again; list is the same RecyclerView, so its
        // new, empty adapter is the one read.
        shadowOf(main).clickMenuItem(R.id.action_clear_history);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aboutDrawsOneSpanOfItsThanksInTheMoulFont() {
        shadowOf(main).clickMenuItem(R.id.action_about);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The text must be a Spanned, since it carries the span.
        Spanned thank = (Spanned) ((TextView) about.findViewById(R.id.txt_thank)).getText();
        CustomTypefaceSpan[] spans = thank.getSpans(0, thank.length(), CustomTypefaceSpan.class);
        assertEquals(1, spans.length);
        assertEquals("រាជរដ្ឋាភិបាលកម្ពុជា", thank.subSequence(thank.getSpanStart(spans[0]), thank.getSpanEnd(spans[0])).toString());
        TextPaint paint = new TextPaint();
        // This only checks that the span sets some typeface on the paint.
        spans[0].updateDrawState(paint);
        assertNotNull(paint.getTypeface());

        clickNavigation(about.findViewById(R.id.toolbar));
        assertTrue(about.isFinishing());
    }

    @Test
    public void englishKhmerPagesShowTypedMeaningsAndChildWordsAndKeepTheirList() {
        shadowOf(main).clickMenuItem(R.id.action_english_khmer);
        idle();
        // The English-Khmer pages are a support fragment tagged words, which shows only after the
        // looper runs its transaction.
        View words = main.getSupportFragmentManager().findFragmentByTag("words").getView();
        assertEquals("Bank", text(words.findViewById(R.id.text_center)));
        assertEquals("Market", text(words.findViewById(R.id.text_right)));
        View page = page(words.findViewById(R.id.view_pager), "Bank");
        // Each line of textView1 is a word type followed by a Khmer meaning; textView2 lists child
        // words, each English and then Khmer.
        assertEquals("n.ធនាគារ\nv.ដាក់ប្រាក់\nadj.ទាក់ទងនឹងធនាគារ", text(page.findViewById(R.id.textView1)));
        assertEquals("Central bank ធនាគារកណ្តាល\nCommercial bank ធនាគារពាណិជ្ជ\nDevelopment bank ធនាគារអភិវឌ្ឍន៍",
                text(page.findViewById(R.id.textView2)));

        // recreate destroys and rebuilds the activity. The fragment's manager restores it, and its
        // list of 3 words must come back with it, as the page count shows.
        controller.recreate();
        idle();
        // controller.get() gives the rebuilt activity; main still points at the destroyed one.
        words = controller.get().getSupportFragmentManager().findFragmentByTag("words").getView();
        assertEquals(3, ((ViewPager) words.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("Bank", text(words.findViewById(R.id.text_center)));
    }

    @Test
    public void meaningfulDialogOpensTitledAndItsBackArrowDismissesIt() {
        shadowOf(main).clickMenuItem(R.id.action_meaningful);
        // executePendingTransactions runs the framework manager's show transaction now, so the
        // dialog can be found by its tag.
        main.getFragmentManager().executePendingTransactions();
        ViewWordHistoryActivity dialog = (ViewWordHistoryActivity) main.getFragmentManager().findFragmentByTag("meaningful");
        Toolbar toolbar = dialog.getView().findViewById(R.id.toolbar);
        assertEquals(main.getString(R.string.meaningful), toolbar.getTitle());

        clickNavigation(toolbar);
        main.getFragmentManager().executePendingTransactions();
        // After the navigation click has been flushed, the dialog is no longer added.
        assertFalse(dialog.isAdded());
    }

    /**
     * Opens the word pages as a tap on that row of the main list does, and lets the pager attach.
     */
    private WordSlidActivity openWordPages(int row) {
        tap(main.findViewById(R.id.recycler_view), row);
        WordSlidActivity pages = Robolectric.buildActivity(WordSlidActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Advancing the clock, and not only idling, also runs tasks posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return pages;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Reads only the children laid out right now, so it gives the visible rows in screen order;
     * idling first lets a newly set adapter lay out.
     */
    private static List<String> rows(RecyclerView list) {
        idle();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            words.add(text(list.getChildAt(i).findViewById(R.id.txt_word)));
        }
        return words;
    }

    private static View page(ViewPager pager, String word) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i).findViewById(R.id.textView)).equals(word)) return pager.getChildAt(i);
        }
        // Fails the test when no attached page shows the word.
        throw new AssertionError("no page of " + word);
    }

    /**
     * A tap at the centre of a row, as RecyclerTouchListener sees it, a second after the last one.
     */
    private static void tap(RecyclerView list, int row) {
        // Idling here also runs any queued layout, so the children and their positions are current
        // before one is picked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View child = list.getChildAt(row);
        // Centre coordinates relative to the list, as findChildViewUnder and the list's own
        // dispatch expect.
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and then an up 10 ms later, well inside the long-press timeout, so the detector
        // reports a single tap up and RecyclerTouchListener calls onClick.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void clickNavigation(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's navigation icon is an ImageButton child, and every such child is
            // clicked.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }
}
