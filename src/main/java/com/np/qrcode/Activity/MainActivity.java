/*
 * Shows the two choice rows from activity_main and, on a tap, starts GenerateActivity with the
 * mode string in the "from" extra; init must run after setContentView, because findViewById
 * searches only the inflated layout and returns null before it.
 */
package com.np.qrcode.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.np.qrcode.R;

/**
 * The launcher: opens GenerateActivity with "from" set to "QR" or "Barcode".
 */
public class MainActivity extends AppCompatActivity {
    LinearLayout lBarcode;
    LinearLayout lQR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        this.lQR.setOnClickListener(v -> openGenerate("QR"));
        this.lBarcode.setOnClickListener(v -> openGenerate("Barcode"));
    }

    /**
     * The "from" extra is all that tells the two launches apart.
     */
    private void openGenerate(String from) {
        Intent i = new Intent(this, GenerateActivity.class);
        i.putExtra("from", from);
        startActivity(i);
    }

    public void init() {
        this.lQR = (LinearLayout) findViewById(R.id.lQR);
        this.lBarcode = (LinearLayout) findViewById(R.id.lBarcode);
    }
}
