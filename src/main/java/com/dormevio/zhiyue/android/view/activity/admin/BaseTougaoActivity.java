package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * Contribution editor: the image of the contribution is taken with the camera, picked from the
 * gallery or cleared, through the image menu.
 */
public class BaseTougaoActivity extends ZhiyueActivity {
    static final int REQUEST_TAKE_PHOTO = 1;
    static final int REQUEST_PICK_IMAGE = 2;

    ImageView imageView;
    Uri imageUri;
    Bitmap imageBitmap;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.tougao_image);
        imageView = (ImageView) findViewById(R.id.tougao_image);
        findViewById(R.id.btn_tougao_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageMenu();
            }
        });
    }

    void showImageMenu() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择", "清除图片"}, new BaseTougaoDialogClickListener(this))
                .show();
    }

    void takePhoto() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    void clearImage() {
        imageUri = null;
        imageBitmap = null;
        imageView.setImageDrawable(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGE && data.getData() != null) {
            imageBitmap = null;
            imageUri = data.getData();
            imageView.setImageURI(imageUri);
        } else if (requestCode == REQUEST_TAKE_PHOTO && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            imageUri = null;
            imageBitmap = (Bitmap) data.getExtras().get("data");
            imageView.setImageBitmap(imageBitmap);
        }
    }
}
