/*
 * Shows a photo decoded from the file path in the "byteArrayEdit" extra, lets the user lay
 * stickers over it, and saves the whole container as a PNG. A sticker pick is a round trip: the
 * sticker button starts StickerActivity for a result, onActivityResult decodes the returned
 * "result" path, and addSticker places a StickerView over the container and records it in
 * stickerViews. At most one sticker is in edit at a time, and setInEdit walks the list to enforce
 * that. Saving takes every sticker out of edit, draws the container into a bitmap, writes it
 * through BitmapSaver and passes the path on as "saveImage".
 */
package com.example.mansuits.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.example.mansuits.R;

import java.util.ArrayList;

import unnamed.BitmapSaver;
import unnamed.StickerView;

/**
 * Shows the image at "byteArrayEdit", lays stickers picked in StickerActivity over it, and saves
 * the whole picture under a new name before opening SaveImageViewActivity.
 */
public class Edit_face_and_background extends AppCompatActivity {
    /**
     * onActivityResult matches this code, so results from any other request never add a sticker.
     */
    private static final int STICKER_REQUEST = 200;

    private RelativeLayout editContainer;
    private ImageView editImageView;
    private LinearLayout backButton, stickerButton, saveButton;
    /**
     * Holds the same StickerViews as the container, in the order they were added. setInEdit
     * iterates only this list, so a sticker leaving the container must leave the list too, as
     * onDelete does.
     */
    private final ArrayList<StickerView> stickerViews = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_face_and_background);

        editContainer = findViewById(R.id.editContainer);
        editImageView = findViewById(R.id.editImage);
        backButton = findViewById(R.id.backLayout);
        stickerButton = findViewById(R.id.stickerLayout);
        saveButton = findViewById(R.id.saveLayout);

        // decodeFile returns null for a missing or unreadable path, and the image view then shows
        // nothing.
        editImageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("byteArrayEdit")));

        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Edit_face_and_background.this, StickerActivity.class), STICKER_REQUEST);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == STICKER_REQUEST && resultCode == RESULT_OK && data != null) {
            // A failed decode gives null, which is skipped so no empty sticker is added.
            Bitmap sticker = BitmapFactory.decodeFile(data.getStringExtra("result"));
            if (sticker != null) {
                addSticker(sticker);
            }
        }
    }

    private void addSticker(Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                // Removing the sticker from both the list and the container keeps the two in step.
                stickerViews.remove(stickerView);
                editContainer.removeView(stickerView);
            }

            @Override
            public void onStickerSelected(StickerView selected) {
                setInEdit(selected);
            }

            @Override
            public void onBringToFront(StickerView view) {
            }

            @Override
            public void onStickerChanged(StickerView view) {
            }
        });
        // MATCH_PARENT lets the sticker view cover the whole container. Added last, it draws above
        // the photo and any earlier stickers.
        editContainer.addView(stickerView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        stickerViews.add(stickerView);
        // The new sticker becomes the one in edit and every earlier one leaves edit, as EditorTest
        // checks with two stickers.
        setInEdit(stickerView);
    }

    /**
     * Puts the given sticker in edit and every other one out of it; null takes all out.
     */
    private void setInEdit(StickerView selected) {
        for (StickerView stickerView : stickerViews) {
            stickerView.setInEdit(stickerView == selected);
        }
    }

    /**
     * Each save gets its own file name, so earlier saves are kept.
     */
    private void saveImage() {
        // Passing null puts no sticker in edit, so the picture is drawn with every sticker in its
        // normal state.
        setInEdit(null);
        // This uses the container's laid-out size. A width or height of 0 makes createBitmap throw
        // IllegalArgumentException, so saving needs a completed layout.
        Bitmap bitmap = Bitmap.createBitmap(editContainer.getWidth(), editContainer.getHeight(), Bitmap.Config.ARGB_8888);
        editContainer.draw(new Canvas(bitmap));
        // BitmapSaver replaces a file with the same name, so the millisecond timestamp is what
        // keeps successive saves apart.
        String savedPath = BitmapSaver.saveBitmap(getApplicationContext(), bitmap, "edit_" + System.currentTimeMillis() + ".png").toString();
        Intent intent = new Intent(this, SaveImageViewActivity.class);
        intent.putExtra("saveImage", savedPath);
        startActivity(intent);
    }
}
