/*
 * Stand-in for Realm's query (see Realm.java in this folder): findAll() reads the stored objects of
 * one class from the file, in file order, and sets their fields by name.
 */
package io.realm;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

public class RealmQuery<E extends RealmObject> {

    private final File file;
    private final Class<E> clazz;

    RealmQuery(File file, Class<E> clazz) {
        this.file = file;
        this.clazz = clazz;
    }

    /**
     * This stub reads the whole file again on every call and returns a fixed list, unlike Realm,
     * whose findAll results are live and follow later changes to the store.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            JSONArray objects = new JSONObject(text).getJSONArray(clazz.getSimpleName());
            for (int i = 0; i < objects.length(); i++) {
                JSONObject json = objects.getJSONObject(i);
                E object = clazz.getDeclaredConstructor().newInstance();
                for (Iterator<String> names = json.keys(); names.hasNext(); ) {
                    String name = names.next();
                    Field field = clazz.getDeclaredField(name);
                    field.setAccessible(true);
                    field.set(object, field.getType() == int.class ? json.getInt(name) : json.get(name));
                }
                results.add(object);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
        return results;
    }
}
