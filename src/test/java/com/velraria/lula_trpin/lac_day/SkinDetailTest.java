/*
 * Robolectric tests of the skin detail screen ipDetailSkinmy, which is opened with a Skin
 * serialized into its intent under the "Article" key. Both tests go through open(), which builds
 * and sets up the activity and then runs AdManager's interstitial and rewarded loaders for it. One
 * test checks what is shown and that closing finishes the screen. The other drives unlocking from
 * the progress dialog to the success dialog and then checks the media-store row and the bytes
 * saved.
 */
package com.velraria.lula_trpin.lac_day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cazaea.sweetalert.SweetAlertDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SkinDetailTest {

    private static ipDetailSkinmy open() {
        // The included items string lists three names separated by commas, which is why the
        // included-pictures list must report 3 items.
        Skin skin = new Skin("1", "Ninja", "$5", "a.png,b.png,c.png", "a.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ipDetailSkinmy.class).putExtra("Article", skin);
        ipDetailSkinmy detail = Robolectric.buildActivity(ipDetailSkinmy.class, intent).setup().get();
        AdManager.loadInterstitialAd(detail);
        AdManager.loadRewardedAd(detail);
        return detail;
    }

    @Test
    public void showsTheSkinAndItsIncludedPicturesAndCloses() {
        ipDetailSkinmy detail = open();
        assertEquals("Ninja", ((TextView) detail.findViewById(R.id.txTitle)).getText().toString());
        assertEquals("$5", ((TextView) detail.findViewById(R.id.toPrice)).getText().toString());
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.rInclued)).getAdapter().getItemCount());

        detail.findViewById(R.id.btCloDetail).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void unlockingSavesThePictureToThePhotos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ipDetailSkinmy detail = open();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Robolectric gives the first row inserted into the images table id 1, so the bytes the
        // screen writes through that uri are caught in saved.
        shadowOf(detail.getContentResolver()).registerOutputStream(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), saved);
        Button unlock = detail.findViewById(R.id.bUnlock);
        unlock.performClick();

        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, dialog.getAlerType());
        // The switch to success is checked only after 4 seconds of main-looper time have run, so
        // the screen may delay it by up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlerType());

        // The dialog's layout comes from the cn.pedant library that the stub dialog extends, so
        // its button id is taken from that library's R.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ContentValues values = shadowOf(detail.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".png"));
        assertEquals("DCIM/" + detail.getString(R.string.app_name), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // Bytes 1 to 3 of every PNG file are the ASCII letters PNG, so this confirms that a PNG
        // image was streamed and not some other format.
        assertEquals("PNG", new String(saved.toByteArray(), 1, 3, StandardCharsets.US_ASCII));
        assertEquals("Saved to photos successfully.", ShadowToast.getTextOfLatestToast());
        TextView price = detail.findViewById(R.id.toPrice);
        // A struck-through price and the DOWNLOAD label are the screen's unlocked state.
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("DOWNLOAD", unlock.getText().toString());
    }
}
