/*
 * Robolectric tests for the main menu. One presses Salidas and Herramientas and checks which
 * activity each starts; it also builds the Salidas screen from its intent so that a crash on
 * start-up fails the test. The other starts MainActivity with a stored user, follows its intent
 * into the menu and logs out. It expects the login reset to id "0" and an empty name, and expects
 * the menu to close. When MainActivity resumes, it must show the login button again without
 * relaunching the menu.
 */
package com.caltetra.cleverpicking;

import static com.caltetra.cleverpicking.MainActivityTest.configurada;
import static com.caltetra.cleverpicking.MainActivityTest.preferencias;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuPpalTest {

    @Test
    public void salidasYHerramientasAbrenSusPantallas() {
        MenuPpal objMenu = Robolectric.buildActivity(MenuPpal.class).setup().get();

        objMenu.findViewById(R.id.btnSalidas).performClick();
        Intent objIntent = shadowOf(objMenu).getNextStartedActivity();
        assertEquals(OpcionesSalida.class.getName(), objIntent.getComponent().getClassName());
        // The screen is only built, with no assertions, to prove it starts without throwing.
        Robolectric.buildActivity(OpcionesSalida.class, objIntent).setup();

        objMenu.findViewById(R.id.btnHerramientas).performClick();
        assertEquals(LectorCodigoBarras.class.getName(), shadowOf(objMenu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void desloguearseBorraElUsuarioYVuelveAlLogin() {
        configurada("http://127.0.0.1:1/api").putString("Id_Usuario_Login", "7").putString("Usuario_Login", "operario").commit();
        ActivityController<MainActivity> objControlador = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity opens the menu by itself because a user id is stored.
        Intent objIntent = shadowOf(objControlador.get()).getNextStartedActivity();
        MenuPpal objMenu = Robolectric.buildActivity(MenuPpal.class, objIntent).setup().get();

        objMenu.findViewById(R.id.btnDesloguearse).performClick();
        assertEquals("0", preferencias().getString("Id_Usuario_Login", ""));
        assertEquals("", preferencias().getString("Usuario_Login", null));
        assertTrue(objMenu.isFinishing());

        // The resume must read the reset id "0", so no new menu is started.
        objControlador.pause().resume();
        assertEquals(View.VISIBLE, objControlador.get().findViewById(R.id.btnLoguearse).getVisibility());
        assertNull(shadowOf(objControlador.get()).getNextStartedActivity());
    }
}
