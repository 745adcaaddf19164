package com.mitario.financial_calc_free;

import android.os.Bundle;
import android.view.Menu;

/**
 * Screen with only a layout and an options menu; there is no other behaviour.
 */
public class Graphic extends SuperActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphic);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.graphic, menu);
        return true;
    }
}
