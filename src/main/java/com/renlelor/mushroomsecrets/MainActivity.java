/*
 * Hosts the app's single screen: creating it inflates activity_main, where the tests find the
 * navigation host and the fragments it shows.
 */
package com.renlelor.mushroomsecrets;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
