/*
 * Reads name and number pairs from the device's phone contacts into a LocalContactMeta, off the
 * main thread. The result and its size travel through QueryResult to the AsyncCommitTask callback.
 */
package com.dormevio.zhiyue.android.view.task;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.dormevio.zhiyue.android.model.meta.userfollow.LocalContactMeta;

/**
 * Reads the phone numbers of the device's contacts (the result is null without the permission).
 */
public class LocalContactsTask extends AsyncCommitTask<LocalContactMeta> {

    private final Context context;

    public LocalContactsTask(Context context) {
        // The application context is kept, so the task holds no Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    protected void query(QueryResult r) throws Exception {
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        LocalContactMeta contacts = new LocalContactMeta();
        // A null cursor gives an empty list and a count of 0. If the query throws, for example
        // without the contacts permission, AsyncCommitTask passes the exception along with a null
        // result.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Indexes 0 and 1 follow the projection order: display name, then number.
                    contacts.add(cursor.getString(0), cursor.getString(1));
                }
            } finally {
                // Closed in finally, so the cursor is released even if add throws.
                cursor.close();
            }
        }
        r.result = contacts;
        r.count = contacts.getContacts().size();
    }
}
