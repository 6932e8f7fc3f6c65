/*
 * Shows the home layout with an immersive status bar and places NewsIndicatorFragment in
 * main_container. When the system property location.city is set, it passes that city and
 * location.district to LocationStandIn.
 */
package cn.com.elrotor.mobile.xhnnews.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.xhnnews.R
import stubs.location.LocationStandIn

// The launcher hosting the home screen; -Dlocation.city (and location.district) feed the location stand-in.
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        ImmersedStatusbarUtils.initAfterSetContentView(this, true)
        // On recreation the fragment manager has already restored the fragment, so replacing it
        // again would discard that restored instance and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.main_container, NewsIndicatorFragment()).commit()
        }
        val city = System.getProperty("location.city")
        if (!city.isNullOrEmpty()) {
            // An unset district property becomes an empty string, while an unset or empty city
            // skips the call entirely.
            LocationStandIn.locate(this, city, System.getProperty("location.district", ""))
        }
    }
}
