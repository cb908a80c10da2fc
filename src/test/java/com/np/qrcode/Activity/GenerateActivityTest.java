/*
 * Drives GenerateActivity under Robolectric by opening a kind's dialog, typing into it and
 * pressing Done, then inspects the intent it starts and the image it saved. generate and start
 * replace the shared activity field on each run, so every check reads the latest run, and decode
 * reads the saved bitmap back with ZXing to prove what the code really holds. Success cases expect
 * a PreviewActivity intent and an image under Downloads, while rejections expect no intent, a
 * toast and an empty save folder.
 */
package com.np.qrcode.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.np.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GenerateActivityTest {
    /** Button, action code, typed value, WiFi password, and the text that the code must hold. */
    private static final Object[][] KINDS = {
            {R.id.lUrl, "1", "https://example.com/a", null, "https://example.com/a"},
            {R.id.lText, "2", "hello world", null, "hello world"},
            {R.id.lContact, "3", "5550001111", null, "5550001111"},
            {R.id.lEmail, "4", "me@example.com", null, "me@example.com"},
            {R.id.lWhatsapp, "5", "15550001111", null, "wa.me/+15550001111"},
            {R.id.lFacebook, "6", "joe", null, "https://www.facebook.com/joe"},
            {R.id.lInstagram, "7", "joe", null, "https://www.instagram.com/joe"},
            {R.id.lLinkedIn, "8", "joe", null, "https://www.linkedin.com/in/joe"},
            {R.id.lYoutube, "9", "https://youtu.be/x1", null, "https://youtu.be/x1"},
            {R.id.lWifi, "10", "HomeNet", "pa;ss1", "WIFI:S:HomeNet;T:WPA;P:pa\\;ss1;;"},
    };

    private GenerateActivity activity;

    @Test
    public void qrCodeSavesEachKindAndOpensPreview() throws Exception {
        assertEachKind("QR", BarcodeFormat.QR_CODE, 660, 660);
    }

    @Test
    public void barcodeSavesEachKindAndOpensPreview() throws Exception {
        // Barcodes keep the 660-pixel width but are only 264 tall, a 5:2 ratio.
        assertEachKind("Barcode", BarcodeFormat.CODE_128, 660, 264);
    }

    @Test
    public void qrCodeKeepsTextOutsideLatin1() throws Exception {
        // Cyrillic text has no ISO-8859-1 form, so this passes only if the QR payload is written
        // in an encoding that covers it and the reader gets it back intact.
        Intent preview = generate("QR", R.id.lText, "Привет мир", null);
        assertEquals("Привет мир", decode(BitmapFactory.decodeFile(preview.getStringExtra("mPath"))).getText());
    }

    @Test
    public void previewGetsTheSavedImageWhenDownloadsCannotTakeIt() throws Exception {
        // Making Downloads first lets createNewFile put a plain file at the folder's path, so the
        // app cannot create its save folder there, yet the preview must still get a readable
        // image.
        savedFolder().getParentFile().mkdirs();
        assertTrue(savedFolder().createNewFile());
        Intent preview = generate("QR", R.id.lText, "hello", null);
        assertEquals("hello", decode(BitmapFactory.decodeFile(preview.getStringExtra("mPath"))).getText());
    }

    @Test
    public void barcodeRefusesTextThatCode128CannotHold() {
        // Unlike bad input, this closes the dialog instead of keeping it open, yet starts nothing
        // and writes no file.
        assertNull(generate("Barcode", R.id.lText, "Привет мир", null));
        assertFalse(dialog().isShowing());
        assertNoFileSaved();
    }

    @Test
    public void badInputShowsItsToastAndSavesNothing() {
        // Each row is button, typed value, WiFi password and expected toast; the 6-digit and
        // 14-digit numbers both fail while the 10-digit one in KINDS passes, so the accepted
        // length lies between them.
        Object[][] cases = {
                {R.id.lText, " ", null, "Please Enter Value"},
                {R.id.lEmail, "me@example", null, "Please Enter Valid Email"},
                {R.id.lContact, "123456", null, "Please Enter Valid Mobile"},
                {R.id.lContact, "12345678901234", null, "Please Enter Valid Mobile"},
                {R.id.lUrl, "not a url", null, "Please Enter Valid URL"},
                {R.id.lYoutube, "not a url", null, "Please Enter Valid URL"},
                {R.id.lWifi, "HomeNet", " ", "Please Enter Password"},
        };
        for (Object[] c : cases) {
            assertNull(generate("QR", (Integer) c[0], (String) c[1], (String) c[2]));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // The dialog stays up after each rejection, so the user can correct the value.
            assertTrue(dialog().isShowing());
        }
        // Checked once after all seven cases, since none of them may leave a file behind.
        assertNoFileSaved();
    }

    @Test
    public void cancelClearsAndClosesTheDialogAndBackClosesTheScreen() {
        start("QR").findViewById(R.id.lUrl).performClick();
        ((EditText) dialog().findViewById(R.id.etURL)).setText("https://example.com");
        // Cancel both hides the dialog and empties the field; reading etURL afterwards works
        // because dialog() still returns the same hidden dialog.
        dialog().findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog().isShowing());
        assertEquals("", ((EditText) dialog().findViewById(R.id.etURL)).getText().toString());
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewShowsTheSavedImageAndTheTypedText() {
        Intent intent = generate("QR", R.id.lWifi, "HomeNet", "pass1");
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.ivCode)).getDrawable()).getBitmap();
        assertEquals(660, shown.getWidth());
        // OutPut carries only the network name, not the WIFI: string or the password.
        assertEquals("HomeNet", ((TextView) preview.findViewById(R.id.txtOutput)).getText().toString());
        preview.findViewById(R.id.ivBack).performClick();
        assertTrue(preview.isFinishing());
    }

    private void assertEachKind(String from, BarcodeFormat format, int width, int height) throws Exception {
        for (Object[] kind : KINDS) {
            // Each row starts a fresh GenerateActivity, so one kind's state cannot leak into the
            // next.
            Intent preview = generate(from, (Integer) kind[0], (String) kind[2], (String) kind[3]);
            assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
            // OutPut is the raw typed value while Which is the kind's action code, e.g. "10" for
            // WiFi.
            assertEquals(kind[2], preview.getStringExtra("OutPut"));
            assertEquals(kind[1], preview.getStringExtra("Which"));
            String path = preview.getStringExtra("mPath");
            assertEquals(savedFolder(), new File(path).getParentFile());
            Bitmap saved = BitmapFactory.decodeFile(path);
            assertEquals(width, saved.getWidth());
            assertEquals(height, saved.getHeight());
            Result result = decode(saved);
            assertEquals(format, result.getBarcodeFormat());
            assertEquals(kind[4], result.getText());
            // GenerateActivity finishes itself once it has launched the preview.
            assertTrue(activity.isFinishing());
        }
    }

    private GenerateActivity start(String from) {
        Intent intent = new Intent().putExtra("from", from);
        // setup runs create, start and resume, so the views and click listeners exist before any
        // click.
        activity = Robolectric.buildActivity(GenerateActivity.class, intent).setup().get();
        return activity;
    }

    private Dialog dialog() {
        // The most recently created dialog, which is the one the last button click opened.
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the dialog of the given button and presses Done; returns the preview's intent. */
    private Intent generate(String from, int button, String value, String password) {
        // Every kind types into the same etURL field; etPassword is filled only for the WiFi row.
        start(from).findViewById(button).performClick();
        ((EditText) dialog().findViewById(R.id.etURL)).setText(value);
        if (password != null) {
            ((EditText) dialog().findViewById(R.id.etPassword)).setText(password);
        }
        dialog().findViewById(R.id.btnDone).performClick();
        // Returns null when no activity was started, which the rejection tests rely on.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Copies the ARGB pixels into a luminance source, binarizes it and lets MultiFormatReader try
     * the formats it supports; it throws when no code is found, failing the test.
     */
    private static Result decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
    }

    private static File savedFolder() {
        // The app's save folder, a "QR Code Generator" directory inside the public Downloads
        // directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "QR Code Generator");
    }

    private void assertNoFileSaved() {
        File folder = savedFolder();
        assertFalse(folder.exists() && folder.list().length > 0);
    }
}
