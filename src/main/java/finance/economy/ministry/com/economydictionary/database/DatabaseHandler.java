/*
 * Opens the bundled dictionary.sqlite through SQLiteOpenHelper and answers the app's queries on
 * it: word lists, prefix search, meanings, grouped translations, search history and a favorite
 * flag. copyDatabase must run before any query, because onCreate and onUpgrade do nothing and the
 * tables come only from the copied asset file. Each read opens the helper's database and builds
 * plain Java objects from the cursor rows. The favorite flag for a word lives in the parentid
 * column of tbl_mainword, written by setWordFavorite and read by getWordFavorite and
 * getListFavorite.
 */
package finance.economy.ministry.com.economydictionary.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import finance.economy.ministry.com.economydictionary.model.MainwordObject;
import finance.economy.ministry.com.economydictionary.model.MeaningObject;
import finance.economy.ministry.com.economydictionary.model.WordListObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    private static String DATABASE_PATH = "";
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "dictionary.sqlite";
    private Context context;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // From API 17 the path comes from the app's data directory; older versions build it from
        // the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            DATABASE_PATH = context.getApplicationInfo().dataDir + "/databases/";
        else DATABASE_PATH = "/data/data/" + context.getPackageName() + "/databases/";
    }

    public void copyDatabase() throws IOException {
        File dbFile = context.getDatabasePath(DATABASE_NAME);
        // Copies only when no database file exists yet, so history and favorites stored in an
        // existing file are kept.
        if (!dbFile.exists()){
            // Opening the database first makes the helper create the databases directory, so the
            // FileOutputStream below can open its file; it is closed again before the copy
            // replaces the file under it.
            this.getReadableDatabase();
            this.close();
            InputStream is = context.getAssets().open(DATABASE_NAME);
            OutputStream os = new FileOutputStream(dbFile);
            byte[] buffer =  new byte[1024];
            int length;
            // Streams the asset in chunks of up to 1024 bytes until read returns -1 at the end of
            // the stream.
            while ((length = is.read(buffer))>0){
                os.write(buffer, 0, length);
            }
            os.flush();
            os.close();
            is.close();
        }
    }

    /**
     * Copies the Realm file from assets once, into the app's files directory.
     */
    public void copyRealm() throws IOException {
        File realmFile = new File(context.getFilesDir(), "default.realm");
        // Like copyDatabase, skips the copy when the file already exists.
        if (!realmFile.exists()){
            InputStream is = context.getAssets().open("default.realm");
            OutputStream os = new FileOutputStream(realmFile);
            byte[] buffer =  new byte[1024];
            int length;
            while ((length = is.read(buffer))>0){
                os.write(buffer, 0, length);
            }
            os.flush();
            os.close();
            is.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * Records a word code in history once: the insert runs only when no row with that code is
     * found, and it passes NULL for the first column.
     */
    public void addHistory(int codeWord) {
        SQLiteDatabase db = this.getWritableDatabase();

        String q = "select * from history where code =" + codeWord;
        String insert = "INSERT INTO history VALUES (NULL, " + codeWord + ")";
        Cursor cursor = db.rawQuery(q, null);
        if (cursor == null || !cursor.moveToFirst()) {
            db.execSQL(insert);
        }
        cursor.close();
        db.close();
    }

    public void clearHistory() {
        SQLiteDatabase db = this.getWritableDatabase();

        String delete = "delete from history";
        // Deletes every history row and leaves the word table untouched.
        db.execSQL(delete);
        db.close();
    }

    public ArrayList<MainwordObject> getHistory() {
        ArrayList<MainwordObject> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The join maps each stored code to its word by wordid, sorted case-insensitively on the
        // trimmed word. This select lists engword before parentid, so indices 2 and 3 below are
        // swapped compared with the select * queries.
        String q = "SELECT tbl_mainword.id, tbl_mainword.wordid, tbl_mainword.engword, tbl_mainword.parentid from history left join tbl_mainword on history.code = tbl_mainword.wordid order by upper(trim(tbl_mainword.engword)) asc";
        Cursor cursor = db.rawQuery(q, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                MainwordObject wordParent = new MainwordObject();
                wordParent.setId(cursor.getInt(0));
                wordParent.setWordId(cursor.getInt(1));
                wordParent.setParenId(cursor.getInt(3));
                // Prefixing with an empty string turns a null column value into the text null
                // rather than a null reference.
                wordParent.setEngWord("" + cursor.getString(2));
                data.add(wordParent);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    public ArrayList<MainwordObject> getMainWordSearch(String word) {

        ArrayList<MainwordObject> listSuggest = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String search = "Select * from tbl_mainword where tbl_mainword.engword like ?" +
                " order by upper(trim(tbl_mainword.engword)) asc";
        // The term is bound as a parameter with % appended, so it matches words that start with
        // it. SQLite's LIKE ignores ASCII case by default, so inf also matches Inflation.
        Cursor cursor = db.rawQuery(search, new String[]{word + "%"});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MainwordObject obj = new MainwordObject();
                obj.setId(cursor.getInt(0));
                obj.setWordId(cursor.getInt(1));
                // These indices read id, wordid, parentid and engword from columns 0 to 3 of
                // tbl_mainword.
                obj.setParenId(cursor.getInt(2));
                obj.setEngWord("" + cursor.getString(3));
                listSuggest.add(obj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listSuggest;
    }

    /**
     * Lists the English words under one parent, each with all its Khmer translations joined by
     * commas, so rows x and y give x, y. One extra query runs per word, and detail ends up holding
     * the last row's detail value.
     */
    public ArrayList<WordListObject> getWordParentNew(int parentID) {
        ArrayList<WordListObject> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String detail = "";
        String meaning = "";
        int i = 0;
        String q = "select distinct tbl_word_english.id, tbl_word_english.word from tbl_word_english_khmer\n" +
                " left join tbl_word_english on tbl_word_english.id = tbl_word_english_khmer.word_eng_id \n" +
                " left join tbl_word_khmer on tbl_word_english_khmer.word_kh_id = tbl_word_khmer.id\n" +
                " where tbl_word_english.parentid = " + parentID + "\n" + " order by upper(trim(tbl_word_english.word)) asc";
        Cursor cursor = db.rawQuery(q, new String[]{});

        if (cursor != null && cursor.moveToFirst()) {
            do {
                WordListObject wordParent = new WordListObject();
                wordParent.setId(cursor.getInt(0));
                wordParent.setWordEng("" + cursor.getString(1));

                String id = cursor.getString(0);
                String q1 = "select tbl_word_english.id, tbl_word_english.word, tbl_word_english.parentid, tbl_word_english_khmer.type, tbl_word_khmer.word, tbl_word_english_khmer.detail from tbl_word_english_khmer\n" +
                        " left join tbl_word_english on tbl_word_english.id = tbl_word_english_khmer.word_eng_id \n" +
                        " left join tbl_word_khmer on tbl_word_english_khmer.word_kh_id = tbl_word_khmer.id\n" +
                        " where tbl_word_english.id = " + (id);
                Cursor cursor1 = db.rawQuery(q1, new String[]{});
                if (cursor1 != null && cursor1.moveToFirst()) {
                    do {
                        detail = cursor1.getString(5);
                        if (i >= 1)
                            meaning += ", ";
                        meaning += cursor1.getString(4);
                        i++;
                    } while (cursor1.moveToNext());
                }
                cursor1.close();
                wordParent.setWordKh("" + meaning);
                wordParent.setWordDetail(detail);
                data.add(wordParent);
                // Resetting the accumulators here keeps one word's translations out of the next
                // word's.
                meaning = "";
                i = 0;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Groups one English word's translations by type. Each distinct type yields one HTML string:
     * the type in one font tag, followed by its comma-joined entries in a second font tag.
     */
    public ArrayList<String> getWordDetail(int parentID) {
        ArrayList<String> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String detailText = "";
        int i = 0;
        String q1 = "select distinct tbl_word_english_khmer.type from tbl_word_english_khmer\n" +
                " left join tbl_word_english on tbl_word_english.id = tbl_word_english_khmer.word_eng_id \n" +
                " left join tbl_word_khmer on tbl_word_english_khmer.word_kh_id = tbl_word_khmer.id\n" +
                " where tbl_word_english.id = " + (parentID);
        Cursor cursor = db.rawQuery(q1, new String[]{});
        Cursor cursor1 = null;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String q2 = "select tbl_word_english.id, tbl_word_english.word, tbl_word_english.parentid, tbl_word_english_khmer.type, tbl_word_khmer.word, tbl_word_english_khmer.detail from tbl_word_english_khmer\n"+
                        "left join tbl_word_english on tbl_word_english.id = tbl_word_english_khmer.word_eng_id\n"
                        + "left join tbl_word_khmer on tbl_word_english_khmer.word_kh_id = tbl_word_khmer.id\n"
                        + "where tbl_word_english.id = " + parentID + "\n" + "and tbl_word_english_khmer.type LIKE '"+ cursor.getString(0).trim() + "%'";
                cursor1 = db.rawQuery(q2, new String[]{});
                if (cursor1 != null && cursor1.moveToFirst()) {
                    do {
                        if (i >= 1)
                            detailText += ", ";
                        // Uses the Khmer word when present and otherwise the row's detail text;
                        // for example, rows (x, d1) and (empty, d2) give x, d2.
                        if (cursor1.getString(4) != null && !cursor1.getString(4).equals("")){
                            detailText += cursor1.getString(4);
                        } else {
                            detailText += cursor1.getString(5);
                        }
                        i++;
                    } while (cursor1.moveToNext());
                }
                cursor1.close();
                // For example, type n. with entries x and y gives n. inside the first font tag and
                // x, y inside the second, ready for Html.fromHtml.
                detailText = "<font color = \"#F44336\">" + cursor.getString(0).trim() + "</font>" + "<font color =" +
                        " \"#2681dc\">" + detailText + "</font>";
                data.add(detailText);
                detailText = "";
                i = 0;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    public ArrayList<MainwordObject> getMainWord() {
        ArrayList<MainwordObject> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        String q1 = "Select * FROM tbl_mainword order by upper(trim(engword)) asc";
        Cursor cursor = db.rawQuery(q1, new String[]{});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Skips rows whose second column is blank after trimming; each kept row is read as
                // id, wordid, parentid and engword.
                if (!cursor.getString(1).trim().isEmpty() && !cursor.getString(1).trim().equals("")) {
                    MainwordObject mainWord = new MainwordObject();
                    mainWord.setId(cursor.getInt(0));
                    mainWord.setWordId(cursor.getInt(1));
                    mainWord.setParenId(cursor.getInt(2));
                    mainWord.setEngWord("" + cursor.getString(3));
                    data.add(mainWord);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }


    public ArrayList<MeaningObject> getMeaningByID(int id) {
        ArrayList<MeaningObject> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        String q1 = "Select * FROM tbl_meaning where tbl_meaning.wordid = " + id ;
        Cursor cursor = db.rawQuery(q1, new String[]{});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Keeps a row if either its meaning or its detail column has non-blank text, so a
                // row with only a detail still appears with an empty meaning.
                if (!cursor.getString(2).trim().isEmpty() || !cursor.getString(3).trim().equals("")) {
                    MeaningObject meaning = new MeaningObject();
                    meaning.setId(cursor.getInt(0));
                    meaning.setWordId(cursor.getInt(1));
                    meaning.setMeaning("" + cursor.getString(2));
                    meaning.setDetail("" + cursor.getString(3));
                    data.add(meaning);
                    Log.d("meaning", meaning.getMeaning());
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Stores fav in the word's parentid column; getListFavorite later selects the rows where it
     * equals 1.
     */
    public void setWordFavorite(int fav, int id){
        SQLiteDatabase db = this.getReadableDatabase();

        String q1 = "UPDATE tbl_mainword SET parentid = (?) WHERE wordid = (?)";
        Cursor cursor = db.rawQuery(q1, new String[]{""+fav, ""+id});
        // moving the cursor is what executes the update
        cursor.moveToFirst();
        cursor.close();
    }

    /**
     * Returns the parentid of the last row matching the word id, or 0 when no row matches.
     * WordSlidActivity treats any non-zero value as a favorite.
     */
    public int getWordFavorite(int id){
        int fav = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        String q1 = "select tbl_mainword.parentid from tbl_mainword where tbl_mainword.wordid = " + id;
        Cursor cursor = db.rawQuery(q1, new String[]{});
        if (cursor != null && cursor.moveToFirst()){
            do{
                fav = cursor.getInt(0);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return fav;
    }

    public ArrayList<MainwordObject> getListFavorite() {
        ArrayList<MainwordObject> data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // Only words flagged by setWordFavorite(1, ...) appear, sorted case-insensitively by the
        // trimmed English word.
        String q1 = "Select * FROM tbl_mainword where tbl_mainword.parentid = 1 order by upper(trim(engword)) asc";
        Cursor cursor = db.rawQuery(q1, new String[]{});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                if (!cursor.getString(1).trim().isEmpty() && !cursor.getString(1).trim().equals("")) {
                    MainwordObject mainWord = new MainwordObject();
                    mainWord.setId(cursor.getInt(0));
                    mainWord.setWordId(cursor.getInt(1));
                    mainWord.setParenId(cursor.getInt(2));
                    mainWord.setEngWord("" + cursor.getString(3));
                    data.add(mainWord);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }
}
