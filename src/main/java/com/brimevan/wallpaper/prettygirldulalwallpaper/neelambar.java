package com.brimevan.wallpaper.prettygirldulalwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * The countdown before an ad: shows "routers" and, after "sabrang" millis, returns RESULT_OK.
 * Left earlier, the result stays RESULT_CANCELED.
 */
public class neelambar extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neelambar);
        ((TextView) findViewById(R.id.routers)).setText(getIntent().getStringExtra("routers"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        }, getIntent().getLongExtra("sabrang", 0));
    }
}
