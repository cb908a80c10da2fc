/*
 * Starts the app through the package manager's launch intent, taps each choice on MainActivity,
 * and follows the intent it fires into a real GenerateActivity to check the heading that mode
 * shows.
 */
package com.np.qrcode.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.np.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachChoiceOpensGenerateWithItsModeAndTitle() {
        assertOpens(R.id.lQR, "QR", "Generate QR Code");
        assertOpens(R.id.lBarcode, "Barcode", "Generate Barcode");
    }

    private void assertOpens(int choice, String from, String title) {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launch intent from the manifest proves MainActivity is the app's entry
        // point, not just a class built directly.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        main.findViewById(choice).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GenerateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(from, intent.getStringExtra("from"));
        // The captured intent is replayed unchanged, so the title depends only on the "from"
        // extra.
        GenerateActivity generate = Robolectric.buildActivity(GenerateActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) generate.findViewById(R.id.txtTitle)).getText().toString());
    }
}
