/*
 * A screen that only inflates the activity_gfx_tool layout and has no behaviour of its own.
 */
package com.midatia.gamebooster;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class GfxTool extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gfx_tool);
    }
}
