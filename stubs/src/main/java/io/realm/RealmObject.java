// Stands in for Realm's io.realm.RealmObject (Realm can't run here): the base class of stored models.
package io.realm;

/**
 * Empty here, unlike Realm's class, which has isValid and deleteFromRealm.
 */
public abstract class RealmObject {
}
