/*
 * Holds the city DAO plus state for a picked letter: whether one was picked, which one, and its
 * cities; it sets none of these itself.
 */
package com.aoruili.weather.module.city

import androidx.lifecycle.MutableLiveData

import com.aoruili.weather.data.bean.City

import dao.CityDaoImpl

class CityViewModel(@JvmField val cityDao: CityDaoImpl) {
    @JvmField
    val letterSelected = MutableLiveData<Boolean>()

    @JvmField
    val currentLetter = MutableLiveData<String>()

    @JvmField
    val cityList = MutableLiveData<MutableList<City>>()
}
