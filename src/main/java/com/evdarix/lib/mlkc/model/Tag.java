/*
 * Realm-persisted tag keyed by its mid. It holds a title's mid as a plain string rather than a
 * Realm link, plus a numeo string. All three fields are required and start empty.
 */
package com.evdarix.lib.mlkc.model;

import androidx.annotation.NonNull;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class Tag extends RealmObject {

    /**
     * Primary key: Realm refuses to insert a second Tag with the same mid.
     */
    @PrimaryKey
    @Required
    @NonNull
    public String mMid = "";

    /**
     * A plain string, so finding the matching KCTitle takes a query on its mid field.
     */
    @NonNull
    @Required
    public String mTitleMid = "";

    @Required
    @NonNull
    public String mNumeo = "";

    @NonNull
    public String getMid() {
        return mMid;
    }

    public void setMid(@NonNull final String mid) {
        mMid = mid;
    }

    @NonNull
    public String getTitleMid() { return mTitleMid; }

    public void setTitleMid(@NonNull final String titleMid) {
        mTitleMid = titleMid;
    }

    @NonNull
    public String getNumeo() {
        return mNumeo;
    }

    public void setNumeo(@NonNull final String numeo) {
        mNumeo = numeo;
    }
}
