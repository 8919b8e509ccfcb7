/*
 * A Realm-stored word record holding an integer primary key id, a separate wID, the English text
 * engWord and a parentID, each read and written through plain getters and setters.
 */
package finance.economy.ministry.com.economydictionary.Realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MainWordRealm extends RealmObject{

    /**
     * Realm requires id to be unique among stored MainWordRealm rows, so a second object with the
     * same id cannot be inserted as a new row.
     */
    @PrimaryKey
    private int id;
    private int wID;
    private String engWord;
    private int parentID;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getwID() {
        return wID;
    }

    public void setwID(int wID) {
        this.wID = wID;
    }

    public String getEngWord() {
        return engWord;
    }

    public void setEngWord(String engWord) {
        this.engWord = engWord;
    }

    public int getParentID() {
        return parentID;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }
}
