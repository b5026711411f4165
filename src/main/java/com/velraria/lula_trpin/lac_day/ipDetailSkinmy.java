/*
 * Detail screen for one Skin received as the "Article" extra. It shows the main image, title and
 * price, a row of included-item images and a native ad. When the unlock button reads "HACK NOW", a
 * click plays a four-second progress dialog. That dialog's confirm button then shows a rewarded
 * ad; once the ad finishes, the screen saves the shown image and relabels the button "DOWNLOAD".
 * Any other click saves straight away. Saving first asks for storage permissions, then saveBitmap
 * writes a PNG under DCIM in a folder named after the app.
 */
package com.velraria.lula_trpin.lac_day;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ipDetailSkinmy extends AppCompatActivity {

    ImageView detailImage, closeButton;
    Button unlockButton;
    TextView priceView, titleView;
    private RecyclerView recyclerView;
    private ArrayList<String> imageUrls;
    private SkinImageAdapter adapter;
    /**
     * Counts timer ticks to choose the bar colour. It starts at -1 so the first tick becomes 0,
     * and onFinish resets it so a second run starts over.
     */
    private int tickIndex = -1;
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer countDownTimer;
    /**
     * Requests both storage permissions. Only when all are granted does it save the bitmap now
     * shown in detailImage, named with the current epoch milliseconds plus ".png".
     */
    private void requestStoragePermission() {
        Dexter.withContext(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            // Takes the bitmap that Glide placed in detailImage, so what gets
                            // saved is whatever that view shows at this moment.
                            Bitmap bitmap = ((BitmapDrawable) detailImage.getDrawable()).getBitmap();
                            String name = System.currentTimeMillis() + ".png";

                            saveBitmap(bitmap, getString(R.string.app_name), name);
                        }

                        report.isAnyPermissionPermanentlyDenied();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                   PermissionToken token) {
                        // Lets the system permission dialog go ahead without showing any rationale
                        // first.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * onCreate calls this last, after the views are found and imageUrls is filled.
     */
    private void setupViews()
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.hasFixedSize();
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter shares imageUrls, which holds the split included items by this point.
        adapter = new SkinImageAdapter(ipDetailSkinmy.this, imageUrls);
        recyclerView.setAdapter(adapter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }



    /**
     * The single save entry point used by both the rewarded-ad path and the later "DOWNLOAD"
     * clicks.
     */
    private void downloadImage() {
        requestStoragePermission();
    }

    /**
     * Returns a MediaStore content URI on Android 10 and later and a file URI before that. Any
     * exception shows a long toast and returns null.
     */
    public Uri saveBitmap(Bitmap bitmap, String folder, String name){
        Uri fileUri = null;
        try {
            OutputStream fos = null;
            File imageFile = null;

            //Work with scoped storage
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues values = new ContentValues();

                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                // The file goes under DCIM, in a folder named by the folder argument (the app name
                // here).
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + folder);

                // Creates the gallery entry first; the stream opened from its URI then receives
                // the PNG bytes.
                fileUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                fos = resolver.openOutputStream(fileUri);
            } else {
                //These for devices running on android < Q
                String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + folder;

                File file = new File(imagesDir);
                // mkdir creates only the last folder level under DCIM.
                if (!file.exists())
                    file.mkdir();

                imageFile = new File(imagesDir, name);
                fos = new FileOutputStream(imageFile);
            }

            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            if (imageFile != null) {
                //If the image file is not null (outside the android Q scope) then run a MediaScanner to scan the file

                MediaScannerConnection.scanFile(this, new String[]{imageFile.toString()}, null, null);

                //We also create a file URI that points to where the file is saved.

                fileUri = Uri.fromFile(imageFile);
            }

            Toast.makeText(this, "Saved to photos successfully.", Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            fileUri = null;
        }

        return fileUri;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.efdetailactic);

        // The Skin that SkinListAdapter put under "Article".
        Skin skin = (Skin) getIntent().getSerializableExtra("Article");

        // Fills the frTe frame with a native ad. The callback is empty, so a load failure just
        // leaves the frame as it was.
        AdManager.loadNativeAd(ipDetailSkinmy.this, findViewById(R.id.frTe), new AdManager.NativeAdCallback() {
            @Override
            public void onFinished() {}
        });

        imageUrls = new ArrayList<>();
        detailImage = findViewById(R.id.imDetail);
        closeButton = findViewById(R.id.btCloDetail);
        titleView = findViewById(R.id.txTitle);
        priceView = findViewById(R.id.toPrice);
        recyclerView = findViewById(R.id.rInclued);
        unlockButton = findViewById(R.id.bUnlock);

        Glide.with(this).load(Uri.parse(skin.getAvatar())).placeholder(R.drawable.efhizsddplic).diskCacheStrategy(DiskCacheStrategy.ALL).into(detailImage);
        titleView.setText(skin.getTitle());
        priceView.setText(skin.getPrice());

        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button label doubles as the state: this first-click flow runs only while the
                // label reads "HACK NOW".
                if (unlockButton.getText().equals("HACK NOW")) {

                    SweetAlertDialog dialog = new SweetAlertDialog(ipDetailSkinmy.this, SweetAlertDialog.PROGRESS_TYPE);
                    dialog.setTitleText("Loading");
                    dialog.show();
                    // Stops the user from dismissing the dialog while the countdown runs.
                    dialog.setCancelable(false);

                    // With a 4000 ms total and an 800 ms interval, ticks land near 4000, 3200,
                    // 2400, 1600 and 800 ms remaining. That gives up to five ticks, indices 0 to
                    // 4, each with its own bar colour.
                    countDownTimer = new CountDownTimer(4000, 800) {
                        @Override
                        public void onTick(long l) {
                            tickIndex++;
                            if (tickIndex == 0) {
                                dialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
                            } else if (tickIndex == 1) {
                                dialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
                            } else if (tickIndex == 2) {
                                dialog.getProgressHelper().setBarColor(getResources().getColor(R.color.success_stroke_color));
                            } else if (tickIndex == 3) {
                                dialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_20));
                            } else if (tickIndex == 4) {
                                dialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_blue_grey_80));
                            }
                        }

                        @Override
                        public void onFinish() {

                            tickIndex = -1;
                            dialog.setTitleText("Hack Skin Done!");
                            dialog.setContentText("Wona A Mubairo Ad yekudhawunirodha");
                            dialog.setConfirmText("Download Now");
                            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog clickedDialog) {
                                    // The dialog is closed before the rewarded ad appears on top.
                                    dialog.dismiss();
                                    // The callback runs whether the ad was watched, failed to
                                    // display or was not ready, so the save is reached in every
                                    // case.
                                    AdManager.showRewardedAd(ipDetailSkinmy.this, new AdManager.RewardCallback() {
                                        @Override
                                        public void onFinished() {

                                            downloadImage();
                                            // OR keeps the existing paint flags and adds the
                                            // strike-through.
                                            priceView.setPaintFlags(priceView.getPaintFlags() |
                                                    Paint.STRIKE_THRU_TEXT_FLAG);

                                            // After relabelling, later clicks take the else branch
                                            // and save at once.
                                            unlockButton.setText("DOWNLOAD");
                                        }
                                    });
                                }
                            });
                            // Switches the dialog to its success look, which shows the title, text
                            // and confirm button set above.
                            dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        }
                    }.start();
                } else {
                    downloadImage();
                }
            }
        });



        // Splitting is on bare commas with no trimming, so "a.png,b.png" gives two URLs.
        List<String> includedItems = Arrays.asList(skin.getIncludedItems().split(","));


        // Copies into imageUrls, the list that setupViews hands to SkinImageAdapter.
        for (int i = 0; i < includedItems.size(); i++) {
            imageUrls.add(includedItems.get(i));
        }

        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not update the dialog after the screen is gone.
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
