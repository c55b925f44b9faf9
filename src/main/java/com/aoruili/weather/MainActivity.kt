/*
 * Hosts the city picker: on a fresh start it adds SelectCityFragment to the content view, while
 * after recreation the fragment manager restores it instead of adding a second one.
 */
package com.aoruili.weather

import android.app.Activity
import android.os.Bundle

import com.aoruili.weather.module.city.SelectCityFragment

class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(android.R.id.content, SelectCityFragment()).commit()
        }
    }
}
