/*
 * Saves a name, phone and address through the model on a background thread, with listener calls on
 * the UI thread around the work: onBegin before, then the finish call with the caught error and
 * the returned contact.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.Contact;

/**
 * Saves the user's contact on the server in the background; the listener hears when it begins and
 * the saved contact (or the error).
 */
public class SaveContactTask extends AsyncTask<Void, Void, Contact> {

    public interface ContactSaveListener {
        void onBegin();

        void onSaveContactFinished(Exception e, Contact newContact);
    }

    private final ZhiyueModel model;
    private final String name;
    private final String phone;
    private final String address;
    private final ContactSaveListener listener;
    /**
     * Written only in doInBackground and read in onPostExecute, which AsyncTask runs after it; it
     * stays null on success.
     */
    private Exception error;

    public SaveContactTask(ZhiyueModel model, String name, String phone, String address, ContactSaveListener listener) {
        this.model = model;
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onBegin();
    }

    @Override
    protected Contact doInBackground(Void... params) {
        try {
            return model.saveContact(name, phone, address);
        } catch (Exception e) {
            // On failure the listener gets this exception with a null contact.
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Contact contact) {
        listener.onSaveContactFinished(error, contact);
    }
}
