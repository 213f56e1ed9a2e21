/*
 * Collects a help question and posts it. setupContent reads the target from the extras and wires
 * up the title watcher, the image chooser dialog and the contact save button. submit builds a
 * TougaoDraft from the held title, the text, the images and the saved contact, then runs
 * TougaoPostTask. The post's outcome comes back through handlePostResult, which either reloads the
 * draft on the main thread or lets the user submit again. Picked photos arrive in onActivityResult
 * and are added to images.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.TougaoActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoContact;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.view.activity.ImagePicker;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.task.SaveContactTask;
import com.dormevio.zhiyue.android.view.task.TougaoPostTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks a help question: a title of 5 to 50 characters, the question's text, photos from the
 * camera or the album, and the user's contact (saved on the server) when they want to be reached.
 * The extras name the clip, category, tag and area (areaType -1 = the whole city) it goes to.
 */
public class HelpTougaoActivity extends ZhiyueActivity {

    /** The post's state (1 cancelled, 2 done, 3 failed): the upload notification tells it, nothing keeps it. */
    static class PostProgress {
        void setState(int state, String clipId) {
        }

        void complete(String clipId) {
        }
    }

    final PostProgress postProgress = new PostProgress();
    final List<ImageDraftImpl> images = new ArrayList<>();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread reports the
     * result.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    ZhiyueModel zhiyueModel;
    NotificationManager notificationManager;
    TougaoDraft draft;
    TougaoContact contact;
    String clipId, category, tagId, areaId;
    int areaType;
    EditText titleInput;
    TextView titleCount;
    Button submitButton;
    ImagePicker imagePicker;
    /**
     * The last code handlePostResult received.
     */
    int postResult;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.help_tougao);
        zhiyueModel = ((ZhiyueApplication) getApplication()).getZhiyueModel();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        imagePicker = new ImagePicker(this, ((ZhiyueApplication) getApplication()).getImageSource(), 9, 10);
        Intent intent = getIntent();
        clipId = intent.getStringExtra("clipId");
        category = intent.getStringExtra("category");
        tagId = intent.getStringExtra("tagId");
        areaId = intent.getStringExtra("areaId");
        // Defaults to -1 when the extra is missing.
        areaType = intent.getIntExtra("areaType", -1);
        titleInput = (EditText) findViewById(R.id.help_title);
        titleCount = (TextView) findViewById(R.id.help_title_count);
        submitButton = (Button) findViewById(R.id.btn_help_submit);
        titleInput.addTextChangedListener(new TitleTextWatcher(this, submitButton));
        // The button starts unclickable. handlePostResult makes it clickable again after a post
        // that did not succeed; the title watcher is also given the button.
        submitButton.setClickable(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        findViewById(R.id.btn_help_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Item 0 is the camera and item 1 the album; these are the indices passed to
                // ChoiceDialogListener.
                new AlertDialog.Builder(HelpTougaoActivity.this)
                        .setItems(new String[]{getString(R.string.help_take_photo), getString(R.string.help_from_album)},
                                new ChoiceDialogListener(HelpTougaoActivity.this))
                        .show();
            }
        });
        findViewById(R.id.btn_help_contact_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed name and phone; the callback is given this activity.
                new SaveContactTask(zhiyueModel, text(R.id.help_contact_name), text(R.id.help_contact_phone), null,
                        new ContactSaveCallback(HelpTougaoActivity.this)).execute();
            }
        });
    }

    String text(int id) {
        // The text is trimmed, so input of only spaces counts as empty.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    void submit() {
        // Made unclickable first, so a second tap cannot start a second post while this one runs.
        submitButton.setClickable(false);
        // The title is taken from the draft held from before, or is empty on the first submit.
        String title = draft == null ? "" : draft.getTitle();
        // The image list is copied, so photos picked after this do not change the draft being
        // posted. The draft's time is the current milliseconds.
        draft = new TougaoDraft(System.currentTimeMillis(), title, 0, text(R.id.help_text), clipId, new ArrayList<>(images));
        // Null unless a contact has been saved.
        draft.setContact(contact);
        new TougaoPostTask(this, new PostArticleCallback(this) {
            @Override
            public void onPostFinished(boolean isSuccess, ActionMessage resp) {
                // The new question's item id goes with its share.
                if (resp instanceof TougaoActionMessage && ((TougaoActionMessage) resp).getData() != null) {
                    // Only a TougaoActionMessage with data carries the item id; any other reply
                    // leaves the draft as it is.
                    draft.setItemId(((TougaoActionMessage) resp).getData().itemId);
                }
                // The base callback then runs with the draft already updated.
                super.onPostFinished(isSuccess, resp);
            }
        }, new PostStatusCallback(this)).execute();
    }

    void takePhoto() {
        imagePicker.takePhoto();
    }

    void chooseFromAlbum() {
        // The images picked so far are passed to the gallery picker.
        imagePicker.chooseFromGallery(true, 9, images);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result leaves the images and the count unchanged.
        List<ImageDraftImpl> picked = imagePicker.handleResult(requestCode, resultCode, data);
        if (picked != null) {
            // New picks are added to the earlier ones: 2 photos, then 3 more, shows 5.
            images.addAll(picked);
            ((TextView) findViewById(R.id.help_image_count)).setText(String.valueOf(images.size()));
        }
    }

    void showMessage(String message) {
        showToast(message);
    }

    /** The saved contact goes with the question. */
    void onContactSaved() {
        // Built from the fields as they are now, not from anything the server returned.
        contact = new TougaoContact(text(R.id.help_contact_name), null, text(R.id.help_contact_phone));
        showMessage(getString(R.string.help_contact_saved));
    }

    /** The post task always shows the upload notification. */
    boolean hasPostNotification() {
        return true;
    }

    /** Code 1 cancelled, 2 failed (with the server's extra), 3 succeeded. */
    void handlePostResult(TougaoDraft draft, int code, String extra) {
        postResult = code;
        // On success (3), the reload is posted to the main-thread handler. For any other code the
        // button is made clickable again, so the user can retry.
        if (code == 3) {
            handler.post(new DraftReloadRunnable(this));
        } else {
            submitButton.setClickable(true);
        }
    }

    void closeAfterPost() {
        finish();
    }
}
