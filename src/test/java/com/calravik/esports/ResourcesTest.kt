/*
 * Checks every generated view binding and the resource tables under the app theme. It lists the
 * binding sources in the databinding folder and inflates each by reflection into a throwaway
 * FrameLayout. It then checks that every public View field has the id of the same-named R.id
 * entry. Finally it loads every drawable and string and checks one formatted string.
 */
package com.calravik.esports

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ResourcesTest : AppTest() {

    @Test
    fun `every binding inflates its layout under the app theme with R's ids, and every drawable and string loads`() {
        // The activity is only built, not created. The theme is set before inflating so theme
        // attributes in layouts resolve.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        activity.setTheme(R.style.Theme_CalraVik)
        val inflater = LayoutInflater.from(activity)
        // The path is relative to the test's working directory. The expected count of 54 must
        // change whenever a binding file is added or removed.
        val bindings = File("src/main/java/com/calravik/esports/databinding").list()!!.map { it.removeSuffix(".java") }
        assertEquals(54, bindings.size)
        for (name in bindings) {
            val type = Class.forName("com.calravik.esports.databinding.$name")
            val binding = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, inflater, FrameLayout(activity), false)
            for (field in type.fields.filter { View::class.java.isAssignableFrom(it.type) && it.name != "rootView" }) {
                val view = field.get(binding) as View
                // The message names the binding and field that failed.
                assertEquals("$name.${field.name}", R.id::class.java.getField(field.name).getInt(null), view.id)
            }
        }
        val roster = inflater.inflate(R.layout.item_teammate_input, null)
        listOf(R.id.tvTeammateTitle, R.id.etTeammateGameName, R.id.etTeammateUid).forEach { assertTrue(roster.findViewById<View>(it) != null) }
        // A null drawable fails the test, naming the drawable field.
        R.drawable::class.java.fields.forEach { assertTrue(it.name, activity.getDrawable(it.getInt(null)) != null) }
        // Strings are only loaded; a missing resource throws.
        R.string::class.java.fields.forEach { activity.getString(it.getInt(null)) }
        // The format argument 30 must appear in the formatted text.
        assertEquals(true, activity.getString(R.string.access_code_rate_limited, 30).contains("30"))
    }
}
