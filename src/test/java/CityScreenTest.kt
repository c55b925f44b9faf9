/*
 * Robolectric check of the city screen. It launches MainActivity, types into the search field,
 * taps a letter and reads back the listed city names. It covers a letter with cities and Z, which
 * has none. Each tap must also clear the field and set the view model's letter and selected flag.
 */
import android.os.Looper.getMainLooper
import android.view.View

import com.aoruili.weather.MainActivity
import com.aoruili.weather.R
import com.aoruili.weather.module.city.SelectCityFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CityScreenTest {
    /** Starts the app, types into the field, taps the letter and gives the city names listed. */
    private fun citiesOf(letter: Char): List<String> {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        assertNotNull(activity.findViewById<View>(R.id.et_city))
        val fragment = activity.fragmentManager.fragments[0] as SelectCityFragment
        val binding = fragment.getBinding()
        binding.etCity.setText("Bei")
        val letters = binding.lvLetter
        // The row index comes from the letter: 'S' - 'A' = 18, and 'Z' gives 25, the last row.
        val position = letter - 'A'
        letters.performItemClick(letters.adapter.getView(position, null, letters), position, position.toLong())
        // Runs what the click queued on the main looper before anything is checked.
        shadowOf(getMainLooper()).idle()
        assertEquals("", binding.etCity.text.toString())
        assertEquals(letter.toString(), fragment.getViewModel().currentLetter.value)
        assertEquals(true, fragment.getViewModel().letterSelected.value)
        val cities = binding.lvCity
        return (0 until cities.adapter.count).map { cities.adapter.getItem(it) as String }
    }

    @Test
    fun tappingALetterListsItsCities() {
        assertEquals(listOf("上海", "深圳"), citiesOf('S'))
    }

    @Test
    fun aLetterWithNoCityListsNone() {
        assertEquals(emptyList<String>(), citiesOf('Z'))
    }
}
