/*
 * Checks DatabaseHandler against the bundled dictionary. Before each test the database file is
 * copied into the Robolectric app's storage; the test then calls the handler and compares its
 * answers with known rows.
 */
package finance.economy.ministry.com.economydictionary.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import finance.economy.ministry.com.economydictionary.model.WordListObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * The rules of the bundled dictionary that the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private DatabaseHandler db;

    @Before
    public void copy() throws IOException {
        db = new DatabaseHandler(context);
        db.copyDatabase();
    }

    @Test
    public void addHistoryKeepsOneRowAWord() {
        // The same word added twice still gives one history row, so a repeated view adds no
        // duplicate.
        db.addHistory(13);
        db.addHistory(13);
        assertEquals(1, db.getHistory().size());
    }

    @Test
    public void copyDatabaseKeepsADatabaseAlreadyThere() throws IOException {
        // Word 12 gets favourite flag 1, and a second handler then copies again. The flag reading
        // back as 1 shows the copy left the existing file alone.
        db.setWordFavorite(1, 12);
        db.close();
        DatabaseHandler again = new DatabaseHandler(context);
        again.copyDatabase();
        again.close();
        assertEquals(1, again.getWordFavorite(12));
    }

    @Test
    public void wordDetailGivesALineATypeWithTheDetailForAMissingKhmerWord() {
        // Word 1 gives one line per word type, with the type and the Khmer word each wrapped in
        // its own font colour tag.
        assertEquals(Arrays.asList(
                "<font color = \"#F44336\">n.</font><font color = \"#2681dc\">ធនាគារ</font>",
                "<font color = \"#F44336\">v.</font><font color = \"#2681dc\">ដាក់ប្រាក់</font>",
                "<font color = \"#F44336\">adj.</font><font color = \"#2681dc\">ទាក់ទងនឹងធនាគារ</font>"),
                db.getWordDetail(1));
    }

    @Test
    public void wordParentNewJoinsAWordsKhmerMeaningsWithCommas() {
        List<WordListObject> words = db.getWordParentNew(0);
        // Row 1 of getWordParentNew(0) is Market, whose two Khmer meanings come back joined by a
        // comma and a space.
        assertEquals("Market", words.get(1).getWordEng());
        assertEquals("ទីផ្សារ, ផ្សារ", words.get(1).getWordKh());
    }
}
