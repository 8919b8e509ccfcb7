/*
 * Stand-in for Realm's query results (see Realm.java in this folder): the objects in file order.
 */
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
}
