package finance.economy.ministry.com.economydictionary.Realm;

import android.app.Activity;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Reads the word store (default.realm) for the word pages.
 */
public class RealmController {

    private final Realm realm;

    private RealmController() {
        realm = Realm.getDefaultInstance();
    }

    public static RealmController with(Activity activity) {
        return new RealmController();
    }

    /**
     * Every main word of the store, in id order.
     */
    public RealmResults<MainWordRealm> getMainWords() {
        return realm.where(MainWordRealm.class).findAll();
    }
}
