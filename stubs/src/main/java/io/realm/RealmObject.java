// Stand-in for Realm's RealmObject, written for this project because the real one needs Android's
// native library. It only marks model classes: the stand-in Realm stores the model objects
// themselves, so a stored object's setters change the stored row directly.
package io.realm;

/**
 * Base class of the stored model classes. It has no members: the callers only extend it.
 */
public abstract class RealmObject {
}
