/*
 * Checks that when no language is saved, the locale read back and applied to the app's resources
 * follows the device default, set here to French.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.locale;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocaleManagerTest {

    @Test
    public void withNothingStoredTheDeviceLanguageCodeIsAppliedAgain() {
        Context app = RuntimeEnvironment.getApplication();
        Locale.setDefault(Locale.FRANCE);
        // Reads what is stored, which is nothing in a fresh test, and applies it.
        LocaleManager.setDefaultLocale(app, LocaleManager.getStoredLocale(app));
        assertEquals("fr", app.getResources().getConfiguration().locale.getLanguage());
    }
}
