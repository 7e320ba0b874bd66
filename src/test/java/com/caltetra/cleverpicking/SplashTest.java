/*
 * Checks that the Splash screen starts MainActivity and finishes itself, waiting up to about five
 * seconds.
 */
package com.caltetra.cleverpicking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void abreMainActivityYSeCierra() throws Exception {
        Splash objSplash = Robolectric.buildActivity(Splash.class).setup().get();
        // The wait polls isFinishing, so the next line fails only if Splash does not finish within
        // that time.
        Esperar.hasta(objSplash::isFinishing);

        assertTrue(objSplash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(objSplash).getNextStartedActivity().getComponent().getClassName());
    }
}
