/*
 * Robolectric tests for ConfigApp that read and write the shared "configuraciones" preferences.
 * One test opens the screen over a saved configuration, expects the saved values in its fields,
 * saves an edited serial number and expects the stored login to be cleared and the screen to
 * close. The other leaves the serial number empty and expects a warning, no saved data and an open
 * screen.
 */
package com.caltetra.cleverpicking;

import static com.caltetra.cleverpicking.MainActivityTest.configurada;
import static com.caltetra.cleverpicking.MainActivityTest.preferencias;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigAppTest {

    @Test
    public void muestraLoGuardadoGuardaLoNuevoYReseteaElUsuario() {
        // A logged-in user (id "7") is stored along with the base configuration so that the reset
        // on save can be observed.
        configurada("http://127.0.0.1:1/api").putString("Id_Usuario_Login", "7").putString("Usuario_Login", "operario").commit();
        ConfigApp objConfig = Robolectric.buildActivity(ConfigApp.class).setup().get();
        EditText txtNroSerie = objConfig.findViewById(R.id.txtNroSerie);
        assertEquals("SN-0042", txtNroSerie.getText().toString());
        assertEquals("http://127.0.0.1:1/api", ((EditText) objConfig.findViewById(R.id.txtDireccionServidorPOST)).getText().toString());
        assertEquals("deposito", ((EditText) objConfig.findViewById(R.id.txtBaseDatos)).getText().toString());

        txtNroSerie.setText("SN-0043");
        objConfig.findViewById(R.id.btnGuardarConf).performClick();

        assertEquals("SN-0043", preferencias().getString("NroSerie", ""));
        // After saving, the login is expected to be id "0" and an empty name; the null default
        // means a removed key fails the check instead of matching.
        assertEquals("0", preferencias().getString("Id_Usuario_Login", ""));
        assertEquals("", preferencias().getString("Usuario_Login", null));
        assertTrue(objConfig.isFinishing());
    }

    @Test
    public void sinNroSerieNoGuardaNada() {
        ConfigApp objConfig = Robolectric.buildActivity(ConfigApp.class).setup().get();
        ((EditText) objConfig.findViewById(R.id.txtDireccionServidorPOST)).setText("http://127.0.0.1:1/api");
        objConfig.findViewById(R.id.btnGuardarConf).performClick();

        assertEquals("DEBE COMPLETAR TODOS LOS DATOS", ShadowToast.getTextOfLatestToast());
        // The typed address must not reach the preferences, which start empty here.
        assertFalse(preferencias().contains("ServidorPOST"));
        assertFalse(objConfig.isFinishing());
    }
}
