/*
 * Stand-in for Realm's database (io.realm): the served Realm is an AAR whose native library loads
 * on Android alone. After init(Context), getDefaultInstance() opens default.realm in the app's files
 * directory; that file is JSON text holding, under each class's simple name, an array of its
 * objects with their fields by name.
 */
package io.realm;

import android.content.Context;

import java.io.File;

public class Realm {

    private static File file;

    public static void init(Context context) {
        file = new File(context.getFilesDir(), "default.realm");
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(file, clazz);
    }
}
