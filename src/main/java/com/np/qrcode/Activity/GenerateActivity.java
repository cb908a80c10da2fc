/*
 * Lets the user pick a kind of content, type a value into one shared dialog, and turns it into a
 * QR code or a Code 128 barcode image, chosen by the "from" extra. A tile click calls
 * setValueDialog, which stores a kind code in action and sets up the dialog; the Done button
 * checks or prefixes the input and calls setCode. setCode encodes through CreateImage and hands
 * the bitmap to saveBitmap, which writes a JPEG, moves it, and opens PreviewActivity, after an
 * interstitial ad when one has loaded. The fields action, which, savePath and mInterstitialAd
 * carry state between these steps.
 */
package com.np.qrcode.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.np.qrcode.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Main-screen views are bound in init and dialog views in setDialog, so the dialog fields stay
 * null until onCreate has called setDialog.
 */
public class GenerateActivity extends AppCompatActivity {
    /**
     * Kind code "1" to "10" of the last tile tapped; the Done handler branches on it and it is
     * passed to the preview as "Which".
     */
    String action;
    LinearLayout btnCancel;
    LinearLayout btnGenerate;
    /**
     * One dialog is built once and reused for every kind; only its label, hints, input types and
     * password visibility change.
     */
    Dialog dialogInput;
    /**
     * Absolute path of the JPEG in the app-specific folder; moveFile reads from it.
     */
    public String appFilePath;
    EditText etPassword;
    /**
     * Main input for every kind; for the WiFi kind it holds the network name.
     */
    EditText etURL;
    FrameLayout frameBanner;
    ImageView ivBack;
    LinearLayout lContact;
    LinearLayout lEmail;
    LinearLayout lFacebook;
    LinearLayout lInsta;
    LinearLayout lLinked;
    LinearLayout lText;
    LinearLayout lUrl;
    LinearLayout lWIfi;
    LinearLayout lWhatsapp;
    LinearLayout lYoutube;
    /**
     * Null until a load succeeds, after a failed load, and again once the ad has shown, so at most
     * one ad is shown per load.
     */
    InterstitialAd mInterstitialAd;
    public Bitmap myBitmap;
    /**
     * Final image location: the Downloads copy when the move succeeded, otherwise appFilePath.
     */
    public String savePath;
    TextView txtDialogLabel;
    TextView txtTitle;
    /**
     * Value "QR" selects QR codes; any other non-null value selects barcodes.
     */
    String which;
    /**
     * Barcode height only; QR codes use size_width for both sides, giving a 660 by 660 request
     * against 660 by 264 for barcodes.
     */
    private int size_height = 264;
    private int size_width = 660;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate);
        // Read before init because init picks the screen title from it.
        this.which = getIntent().getStringExtra("from");
        init();
        loadAds();
        // Binds the dialog views; tile listeners only run after onCreate returns, so
        // setValueDialog always finds them set.
        setDialog();
        this.ivBack.setOnClickListener(v -> finish());
        // setValueDialog stores the code again, so setting action here has the same effect as the
        // other tiles.
        this.lUrl.setOnClickListener(v -> {
            this.action = "1";
            setValueDialog("1");
        });
        // Codes map to kinds: 2 text, 3 contact, 4 email, 5 to 8 prefixed profile or chat links, 9
        // video URL, 10 WiFi.
        this.lText.setOnClickListener(v -> setValueDialog("2"));
        this.lContact.setOnClickListener(v -> setValueDialog("3"));
        this.lEmail.setOnClickListener(v -> setValueDialog("4"));
        this.lWhatsapp.setOnClickListener(v -> setValueDialog("5"));
        this.lFacebook.setOnClickListener(v -> setValueDialog("6"));
        this.lInsta.setOnClickListener(v -> setValueDialog("7"));
        this.lLinked.setOnClickListener(v -> setValueDialog("8"));
        this.lYoutube.setOnClickListener(v -> setValueDialog("9"));
        this.lWIfi.setOnClickListener(v -> setValueDialog("10"));
    }

    private void loadAds() {
        // Requested once per activity, so only the first save after a successful load can show an
        // ad.
        InterstitialAd.load(this, getString(R.string.interstitial_ID), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                GenerateActivity.this.mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                GenerateActivity.this.mInterstitialAd = null;
            }
        });
    }

    /**
     * Each branch clears the input, sets the label, hint and keyboard type, then shows the dialog;
     * only code "10" shows the password field. An unknown code still updates action but shows
     * nothing.
     */
    public void setValueDialog(String action) {
        this.action = action;
        // The codes hold no regex metacharacters, so matches works as whole-string equality here;
        // "1" does not match "10".
        if (action.matches("1")) {
            this.etURL.setText("");
            this.etPassword.setVisibility(View.GONE);
            this.txtDialogLabel.setText("Enter URL");
            this.etURL.setHint("Enter url here");
            this.etURL.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
            this.dialogInput.show();
        } else if (this.action.matches("2")) {
            this.etURL.setText("");
            this.etPassword.setVisibility(View.GONE);
            this.txtDialogLabel.setText("Enter Text");
            this.etURL.setHint("Enter text here");
            this.etURL.setInputType(InputType.TYPE_CLASS_TEXT);
            this.dialogInput.show();
        } else if (this.action.matches("3")) {
            this.etURL.setText("");
            this.etPassword.setVisibility(View.GONE);
            this.txtDialogLabel.setText("Enter Contact");
            this.etURL.setHint("Enter number here");
            this.etURL.setInputType(InputType.TYPE_CLASS_PHONE);
            this.dialogInput.show();
        } else if (this.action.matches("4")) {
            this.etURL.setText("");
            this.etPassword.setVisibility(View.GONE);
            this.txtDialogLabel.setText("Enter Email");
            this.etURL.setHint("Enter email here");
            this.etURL.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            this.dialogInput.show();
        } else if (this.action.matches("5")) {
            this.etURL.setText("");
            this.etPassword.setVisibility(View.GONE);
            this.txtDialogLabel.setText("Whatsapp Number");
            this.etURL.setHint("Enter number here");
            this.etURL.setInputType(InputType.TYPE_CLASS_PHONE);
            this.dialogInput.show();
        } else if (this.action.matches("6")) {
            this.etURL.setText("");
            this.etPassword.setVisibility(View.GONE);
            this.txtDialogLabel.setText("Facebook Username");
            this.etURL.setHint("Enter username here");
            this.etURL.setInputType(InputType.TYPE_CLASS_TEXT);
            this.dialogInput.show();
        } else if (this.action.matches("7")) {
            this.etURL.setText("");
            this.etPassword.setVisibility(View.GONE);
            this.txtDialogLabel.setText("Instagram Username");
            this.etURL.setHint("Enter username here");
            this.etURL.setInputType(InputType.TYPE_CLASS_TEXT);
            this.dialogInput.show();
        } else if (this.action.matches("8")) {
            this.etURL.setText("");
            this.etPassword.setVisibility(View.GONE);
            this.txtDialogLabel.setText("Linkedln Profile");
            this.etURL.setHint("Enter username here");
            this.etURL.setInputType(InputType.TYPE_CLASS_TEXT);
            this.dialogInput.show();
        } else if (this.action.matches("9")) {
            this.etPassword.setVisibility(View.GONE);
            this.etURL.setText("");
            this.txtDialogLabel.setText("Youtube URL");
            this.etURL.setHint("Enter url here");
            this.etURL.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
            this.dialogInput.show();
        } else if (this.action.matches("10")) {
            this.etURL.setText("");
            this.etPassword.setText("");
            // Only the WiFi kind shows the password field; every other branch hides it so it does
            // not linger from an earlier WiFi entry.
            this.etPassword.setVisibility(View.VISIBLE);
            this.txtDialogLabel.setText("WiFi Data");
            this.etURL.setHint("Enter Wifi Name");
            this.etPassword.setHint("Enter Wifi Password");
            this.etURL.setInputType(InputType.TYPE_CLASS_TEXT);
            this.etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            this.dialogInput.show();
        }
    }

    private void setDialog() {
        this.dialogInput = new Dialog(this, R.style.WideDialog);
        this.dialogInput.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialogInput.setCanceledOnTouchOutside(true);
        this.dialogInput.setCancelable(true);
        this.dialogInput.setContentView(R.layout.dialog_input);
        // A transparent window background lets the dialog layout's own background show without the
        // default frame.
        this.dialogInput.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.btnCancel = (LinearLayout) this.dialogInput.findViewById(R.id.btnCancel);
        this.btnGenerate = (LinearLayout) this.dialogInput.findViewById(R.id.btnDone);
        this.etURL = (EditText) this.dialogInput.findViewById(R.id.etURL);
        this.txtDialogLabel = (TextView) this.dialogInput.findViewById(R.id.txtDialogLabel);
        this.etPassword = (EditText) this.dialogInput.findViewById(R.id.etPassword);
        this.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears only the main field; setValueDialog clears both fields on the next
                // open anyway.
                if (GenerateActivity.this.dialogInput.isShowing() && GenerateActivity.this.dialogInput != null) {
                    GenerateActivity.this.etURL.setText("");
                    GenerateActivity.this.dialogInput.dismiss();
                }
            }
        });
        // Blank input is rejected first for every kind, then each kind applies its own check or
        // prefix before calling setCode.
        this.btnGenerate.setOnClickListener(v -> {
            String input = this.etURL.getText().toString();
            if (input.trim().isEmpty()) {
                Toast.makeText(this, "Please Enter Value", Toast.LENGTH_SHORT).show();
            } else if (this.action.matches("4")) {
                if (isEmailValid(input)) {
                    setCode(input);
                } else {
                    Toast.makeText(this, "Please Enter Valid Email", Toast.LENGTH_SHORT).show();
                }
            } else if (this.action.matches("3")) {
                // Only length is checked, 7 to 13 characters inclusive: "98765" is rejected,
                // "+919876543210" with 13 characters is accepted.
                if (input.length() > 6 && input.length() <= 13) {
                    setCode(input);
                } else {
                    Toast.makeText(this, "Please Enter Valid Mobile", Toast.LENGTH_SHORT).show();
                }
            } else if (this.action.matches("2")) {
                setCode(input);
            } else {
                // Codes 5 to 8 accept any non-blank text and append it to a fixed prefix, for
                // example "12345" becomes "wa.me/+12345".
                if (this.action.matches("5")) {
                    setCode("wa.me/+" + input);
                } else if (this.action.matches("6")) {
                    setCode("https://www.facebook.com/" + input);
                } else if (this.action.matches("7")) {
                    setCode("https://www.instagram.com/" + input);
                } else if (this.action.matches("8")) {
                    setCode("https://www.linkedin.com/in/" + input);
                } else if (this.action.matches("1")) {
                    // Patterns.WEB_URL also accepts host names without a scheme, such as
                    // "example.com".
                    if (Patterns.WEB_URL.matcher(input).matches()) {
                        setCode(input);
                    } else {
                        Toast.makeText(this, "Please Enter Valid URL", Toast.LENGTH_SHORT).show();
                    }
                } else if (this.action.matches("9")) {
                    if (Patterns.WEB_URL.matcher(input).matches()) {
                        setCode(input);
                    } else {
                        Toast.makeText(this, "Please Enter Valid URL", Toast.LENGTH_SHORT).show();
                    }
                } else if (this.action.matches("10")) {
                    // The WiFi kind needs a non-blank password as well as a name before anything
                    // is encoded.
                    String password = this.etPassword.getText().toString();
                    if (password.trim().isEmpty()) {
                        Toast.makeText(this, "Please Enter Password", Toast.LENGTH_SHORT).show();
                    } else {
                        // The standard WiFi format, with \ ; , : and " escaped: "HomeNet" and "pass1"
                        // encode as "WIFI:S:HomeNet;T:WPA;P:pass1;;".
                        setCode("WIFI:S:" + input.replaceAll("([\\\\;,:\"])", "\\\\$1") + ";T:WPA;P:"
                                + password.replaceAll("([\\\\;,:\"])", "\\\\$1") + ";;");
                    }
                }
            }
        });
    }

    public static boolean isEmailValid(String email) {
        return Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE).matcher(email).matches();
    }

    /**
     * Dismisses the dialog first, then encodes. When encoding fails the bitmap is null, nothing is
     * saved and the screen stays as it is.
     */
    public void setCode(String output) {
        if (this.dialogInput.isShowing() && this.dialogInput != null) {
            this.dialogInput.dismiss();
        }
        if (this.which.matches("QR")) {
            this.myBitmap = CreateImage(output, "QRCode");
        } else {
            this.myBitmap = CreateImage(output, "Barcode");
        }
        Log.e("myBitmap--)", "" + this.myBitmap);
        if (this.myBitmap != null) {
            // The name argument is the field's current raw text, so for prefixed kinds the
            // preview's "OutPut" extra lacks the prefix that was encoded.
            saveBitmap(this.myBitmap, this.etURL.getText().toString(), ".jpg");
        }
    }

    /**
     * Returns null for null input and for any input the writer rejects, after logging the message;
     * otherwise an opaque black-on-white bitmap.
     */
    public Bitmap CreateImage(String textToEncode, String whichGenerate) {
        if (textToEncode == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Asks the writer to encode the text as UTF-8 bytes, so non-ASCII text keeps its
        // characters.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        Log.e("whichGenerate--)", "" + whichGenerate);
        BitMatrix bitMatrix;
        try {
            if (whichGenerate.matches("QRCode")) {
                Log.e("Whcih--)", "QR");
                // Square request: size_width is passed for both width and height.
                bitMatrix = new MultiFormatWriter().encode(textToEncode, BarcodeFormat.QR_CODE, this.size_width, this.size_width, hints);
            } else {
                Log.e("Whcih--)", "Bar");
                // Code 128 holds a limited character set; input it cannot encode raises one of the
                // caught exceptions and the method returns null.
                bitMatrix = new MultiFormatWriter().encode(textToEncode, BarcodeFormat.CODE_128, this.size_width, this.size_height, hints);
            }
        } catch (IllegalArgumentException | WriterException e) {
            Log.e("ExGenerate--)", "" + e.getMessage());
            return null;
        }
        // The pixel buffer is sized from the matrix itself, so it matches whatever size the writer
        // returned rather than the requested size.
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
        for (int y = 0; y < bitMatrixHeight; y++) {
            // Row-major layout: with width 660, pixel (3, 2) lands at index 2 * 660 + 3 = 1323.
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x++) {
                // A set module becomes opaque black and every other pixel opaque white, with no
                // transparency.
                pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
        // The stride equals the width because the array is tightly packed row after row.
        bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

    /**
     * Binds the main-screen views, starts the banner and sets the title; needs which to be set
     * first.
     */
    public void init() {
        this.ivBack = (ImageView) findViewById(R.id.ivBack);
        this.txtTitle = (TextView) findViewById(R.id.txtTitle);
        this.lUrl = (LinearLayout) findViewById(R.id.lUrl);
        this.lText = (LinearLayout) findViewById(R.id.lText);
        this.lContact = (LinearLayout) findViewById(R.id.lContact);
        this.lEmail = (LinearLayout) findViewById(R.id.lEmail);
        this.lWhatsapp = (LinearLayout) findViewById(R.id.lWhatsapp);
        this.lFacebook = (LinearLayout) findViewById(R.id.lFacebook);
        this.lInsta = (LinearLayout) findViewById(R.id.lInstagram);
        this.lLinked = (LinearLayout) findViewById(R.id.lLinkedIn);
        this.lYoutube = (LinearLayout) findViewById(R.id.lYoutube);
        this.lWIfi = (LinearLayout) findViewById(R.id.lWifi);
        this.frameBanner = (FrameLayout) findViewById(R.id.frameBanner);
        // Runs after frameBanner is bound, since loadBanner skips everything when the frame is
        // null.
        loadBanner();
        if (this.which.matches("QR")) {
            this.txtTitle.setText(getResources().getString(R.string.toolGenerateQR));
        } else {
            this.txtTitle.setText(getResources().getString(R.string.toolGeneratebar));
        }
    }

    /**
     * The JPEG is first written at quality 90 to the app-specific folder named after app_name, as
     * <current millis><extension>. It is then moved into Downloads/<app_name>; when that fails, the
     * preview gets the app-specific file. The extension only names the file; the content is always
     * JPEG.
     */
    public void saveBitmap(Bitmap bitmap, final String text, String extension) {
        String mImageName = String.valueOf(System.currentTimeMillis());
        // App-specific external folder with an app_name subfolder; no storage permission is needed
        // to write here.
        File mFolder = new File(getExternalFilesDir(getApplicationContext().getResources().getString(R.string.app_name)).toString());
        if (!mFolder.exists()) {
            mFolder.mkdirs();
        }
        File file = new File(mFolder, mImageName + extension);
        // Set before writing so both moveFile and the fallback in savePath can use it.
        this.appFilePath = file.getAbsolutePath();
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Quality 90 JPEG; the stream is flushed and closed only when compress reports
            // success.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (FileNotFoundException e) {
            Log.e("FileEx--)", "" + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("FileEx1--)", "" + e.getMessage());
            e.printStackTrace();
        }
        // The result of mkdirs is not checked; a folder that cannot be made makes moveFile return
        // false and the app-specific file is kept.
        File downloadsFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getResources().getString(R.string.app_name));
        if (!downloadsFolder.exists()) {
            downloadsFolder.mkdirs();
        }
        File downloadsFile = new File(downloadsFolder, file.getName());
        boolean moved = moveFile(this.appFilePath, downloadsFile.getAbsolutePath());
        this.savePath = moved ? downloadsFile.getAbsolutePath() : this.appFilePath;
        try {
            // From KITKAT on, the final file is handed to the media scanner; older versions get a
            // MEDIA_MOUNTED broadcast. Exceptions here are only printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                MediaScannerConnection.scanFile(this, new String[]{this.savePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public final void onScanCompleted(String str, Uri uri) {
                    }
                });
            } else {
                sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.fromFile(new File(this.savePath))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a loaded ad, navigation waits for the ad to be dismissed or to fail to show; both
        // paths open the same preview and finish this screen.
        if (this.mInterstitialAd != null) {
            this.mInterstitialAd.show(this);
            this.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The preview receives the raw input text, the kind code and the final image
                    // path.
                    Intent i = new Intent(GenerateActivity.this.getApplicationContext(), PreviewActivity.class);
                    i.putExtra("OutPut", text);
                    i.putExtra("Which", GenerateActivity.this.action);
                    i.putExtra("mPath", GenerateActivity.this.savePath);
                    GenerateActivity.this.startActivity(i);
                    GenerateActivity.this.finish();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Intent i = new Intent(GenerateActivity.this.getApplicationContext(), PreviewActivity.class);
                    i.putExtra("OutPut", text);
                    i.putExtra("Which", GenerateActivity.this.action);
                    i.putExtra("mPath", GenerateActivity.this.savePath);
                    GenerateActivity.this.startActivity(i);
                    GenerateActivity.this.finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clears the reference once shown so the same ad object is not shown again.
                    GenerateActivity.this.mInterstitialAd = null;
                }
            });
        } else {
            // Without an ad the preview opens at once and this activity finishes.
            Intent i = new Intent(getApplicationContext(), PreviewActivity.class);
            i.putExtra("OutPut", text);
            i.putExtra("Which", this.action);
            i.putExtra("mPath", this.savePath);
            startActivity(i);
            finish();
        }
        // Logs the app-specific path even when the file has been moved to Downloads.
        Log.e("FileKey--)", "" + file.getAbsolutePath());
    }

    /**
     * Copies in 1 KB chunks, then deletes the source and scans the copy. The source is deleted
     * only after a full copy. Any exception returns false, leaving the source in place and skipping
     * the scan. Both streams are closed either way.
     */
    private boolean moveFile(String inputPath, String outputPath) {
        // Both start null so finally closes only the streams that were actually opened.
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(inputPath);
            out = new FileOutputStream(outputPath);
            byte[] buffer = new byte[1024];
            while (true) {
                // read returns -1 at end of file; any other count, 1 to 1024, is written as is.
                int read = in.read(buffer);
                if (read != -1) {
                    out.write(buffer, 0, read);
                } else {
                    // Streams are closed before the source is deleted; finally closes them again,
                    // which has no further effect on already-closed file streams.
                    in.close();
                    out.flush();
                    out.close();
                    // The delete result is ignored, so a copy can succeed while the source stays
                    // behind.
                    new File(inputPath).delete();
                    scanFile(outputPath);
                    return true;
                }
            }
        } catch (FileNotFoundException e) {
        } catch (Exception e2) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e3) {
            }
        }
        // Reached only after an exception, since the success path returns from inside the loop.
        return false;
    }

    /**
     * Asks the media scanner to index the file so gallery and file apps can list it; the callback
     * only logs the scanned path.
     */
    private void scanFile(String path) {
        MediaScannerConnection.scanFile(this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public final void onScanCompleted(String str, Uri uri) {
                Log.e("TAG--)", "Finished scanning " + str);
            }
        });
    }

    /**
     * Makes the banner frame visible and loads an adaptive banner sized to the screen width.
     */
    public void loadBanner() {
        if (this.frameBanner != null) {
            this.frameBanner.setVisibility(View.VISIBLE);
            AdView adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.banner_ID));
            // The view is added to the frame before its size is set and its ad is requested.
            this.frameBanner.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adSize = getAdSize(this);
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        }
    }

    /**
     * Converts the screen width from pixels to dp, for example 1080 px at density 2.625 gives 411
     * dp after the int cast truncates 411.43. The SDK then picks the banner height for that width
     * in the current orientation.
     */
    private AdSize getAdSize(Activity mAct) {
        Display display = mAct.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mAct, adWidth);
    }
}
