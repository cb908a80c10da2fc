/*
 * Reads the image path and the typed text from the launching intent, binds the three views, then
 * shows the decoded file and the text, while the back arrow just finishes the screen.
 */
package com.np.qrcode.Activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.np.qrcode.R;

/**
 * Shows the JPEG that GenerateActivity saved at "mPath" and the text that was typed ("OutPut").
 */
public class PreviewActivity extends AppCompatActivity {
    ImageView ivBack;
    ImageView ivCode;
    String mPath;
    String output;
    TextView txtOutput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        this.output = getIntent().getStringExtra("OutPut");
        this.mPath = getIntent().getStringExtra("mPath");
        init();
        // decodeFile returns null when the file cannot be decoded, and the image view is then left
        // empty.
        this.ivCode.setImageBitmap(BitmapFactory.decodeFile(this.mPath));
        // output holds only the typed value, e.g. "HomeNet" for a WiFi code, not the text encoded
        // in the image.
        this.txtOutput.setText(this.output);
        this.ivBack.setOnClickListener(v -> finish());
    }

    public void init() {
        this.ivBack = (ImageView) findViewById(R.id.ivBack);
        this.ivCode = (ImageView) findViewById(R.id.ivCode);
        this.txtOutput = (TextView) findViewById(R.id.txtOutput);
    }
}
