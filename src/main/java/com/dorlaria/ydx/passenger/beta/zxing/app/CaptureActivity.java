package com.dorlaria.ydx.passenger.beta.zxing.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.dorlaria.ydx.passenger.beta.R;

/**
 * Stand-in for the camera QR scanner: no camera exists here, so the decoded text is typed into a
 * field instead. Confirm returns it as a scanner would, under "SCAN_RESULT" with RESULT_OK; back
 * returns RESULT_CANCELED.
 */
public class CaptureActivity extends AppCompatActivity {

    private EditText etScanResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        etScanResult = (EditText) findViewById(R.id.et_scan_result);
        findViewById(R.id.btn_scan_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("SCAN_RESULT", etScanResult.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
