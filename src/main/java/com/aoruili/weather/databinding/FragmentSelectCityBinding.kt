/*
 * Inflates the city screen layout and looks up its text field and two lists by id. requireViewById
 * throws if an id is missing, so a layout mismatch fails here rather than at first use.
 */
package com.aoruili.weather.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView

import com.aoruili.weather.R

/** Binding for res/layout/fragment_select_city.xml. */
class FragmentSelectCityBinding(
    @JvmField val root: View,
    @JvmField val etCity: EditText,
    @JvmField val lvCity: ListView,
    @JvmField val lvLetter: ListView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentSelectCityBinding {
            // With attach true, inflate returns the parent rather than the layout's top view, and
            // that parent becomes root.
            val root = inflater.inflate(R.layout.fragment_select_city, parent, attach)
            return FragmentSelectCityBinding(
                root,
                root.requireViewById<EditText>(R.id.et_city),
                root.requireViewById<ListView>(R.id.lv_city),
                root.requireViewById<ListView>(R.id.lv_letter)
            )
        }
    }
}
