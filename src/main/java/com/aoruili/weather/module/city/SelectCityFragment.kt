/*
 * Shows an A–Z letter column and a city list. A tap on a letter goes to a MultiTypeHolder(0, this)
 * listener with the root, the row, the letter and its position. Whenever the view model's cityList
 * gets a value, the city list is rebuilt from the city names.
 */
package com.aoruili.weather.module.city

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import app.wrapper.MultiTypeHolder

import com.aoruili.weather.data.AppDatabase
import com.aoruili.weather.databinding.FragmentSelectCityBinding
import com.cookie.base.base.OnItemClickListener

class SelectCityFragment : Fragment() {
    private lateinit var viewModel: CityViewModel
    private lateinit var binding: FragmentSelectCityBinding

    fun getViewModel(): CityViewModel = viewModel

    fun getBinding(): FragmentSelectCityBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = CityViewModel(AppDatabase.getInstance(activity).cityDao())
        // The observer reads binding, which is set only in onCreateView, so cityList must not get
        // a value before the view exists, or the lateinit access throws.
        viewModel.cityList.observeForever { cities ->
            binding.lvCity.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, cities.map { it.name })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectCityBinding.inflate(inflater, container, false)
        // These are 26 single-letter strings, so position 18 picks "S".
        val letters = ('A'..'Z').map { it.toString() }
        binding.lvLetter.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, letters)
        val listener: OnItemClickListener = MultiTypeHolder(0, this)
        binding.lvLetter.setOnItemClickListener { _, view, position, _ ->
            listener.onLetterSelected(binding.root, view, letters[position], position)
        }
        return binding.root
    }
}
