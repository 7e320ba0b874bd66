/*
 * Robolectric tests for MainActivity's start-up decisions, plus two helpers that the other test
 * classes import statically. On empty preferences, a warning and a hidden login button are
 * expected; after ConfigApp saves a configuration and the screen resumes, the serial number and
 * the login button are expected to appear. When a user id is already stored, the test expects
 * MenuPpal to be started at once.
 */
package com.caltetra.cleverpicking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Robolectric gives each test a fresh application, so this file starts empty in every test
     * unless a test writes to it.
     */
    static SharedPreferences preferencias() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("configuraciones", Context.MODE_PRIVATE);
    }

    //Preferencias de una aplicación ya configurada, para agregarles datos y guardarlas.
    static SharedPreferences.Editor configurada(String pServidorPOST) {
        // Returns the editor uncommitted so that callers can add login keys and call commit
        // themselves.
        return preferencias().edit().putString("NroSerie", "SN-0042").putString("ServidorPOST", pServidorPOST).putString("BaseDatos", "deposito");
    }

    @Test
    public void sinConfigurarAvisaYAlVolverDeConfigAppOfreceLoguearse() {
        ActivityController<MainActivity> objControlador = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity objMain = objControlador.get();
        assertEquals("FALTA CONFIGURAR LA APLICACIÓN!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, objMain.findViewById(R.id.btnLoguearse).getVisibility());

        objMain.findViewById(R.id.btnConfigurar).performClick();
        Intent objIntent = shadowOf(objMain).getNextStartedActivity();
        ConfigApp objConfig = Robolectric.buildActivity(ConfigApp.class, objIntent).setup().get();
        ((EditText) objConfig.findViewById(R.id.txtNroSerie)).setText("SN-0042");
        ((EditText) objConfig.findViewById(R.id.txtDireccionServidorPOST)).setText("http://127.0.0.1:1/api");
        ((EditText) objConfig.findViewById(R.id.txtBaseDatos)).setText("deposito");
        objConfig.findViewById(R.id.btnGuardarConf).performClick();
        // Pausing and resuming simulates the return from ConfigApp, so MainActivity is expected to
        // read the new preferences again on resume.
        objControlador.pause().resume();

        assertEquals("SN-0042", ((TextView) objMain.findViewById(R.id.lblNroSerie)).getText().toString());
        assertEquals(View.VISIBLE, objMain.findViewById(R.id.btnLoguearse).getVisibility());
    }

    @Test
    public void usuarioGuardadoVaDirectoAlMenu() {
        // Any non-zero stored id other than "0" stands for a logged-in user in these tests, as "0"
        // is the value written on logout.
        configurada("http://127.0.0.1:1/api").putString("Id_Usuario_Login", "7").commit();
        MainActivity objMain = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(MenuPpal.class.getName(), shadowOf(objMain).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, objMain.findViewById(R.id.btnLoguearse).getVisibility());
    }
}
