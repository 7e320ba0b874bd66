/*
 * Robolectric tests of MainActivity's login against the ServidorREST HTTP server started on a free
 * local port before each test and stopped after it. Each test types a user and password, presses
 * Loguearse and waits for a toast or a started activity. Then it checks the next screen, the
 * stored login keys or the toast text. The user operario/picking1 has id 1 and the eD_Picking_Adm
 * permission on that server, while ventas/ventas1 has id 2 and no permissions.
 */
package com.caltetra.cleverpicking;

import static com.caltetra.cleverpicking.MainActivityTest.configurada;
import static com.caltetra.cleverpicking.MainActivityTest.preferencias;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.caltetra.cleverpicking.Capa_Datos.LoginUsuarios;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.ServidorREST;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private HttpServer objServidor;
    private MainActivity objMain;

    @Before
    public void iniciar() throws Exception {
        // Port 0 makes the server take any free port, which is then read back for the configured
        // address.
        objServidor = ServidorREST.iniciar(0);
        configurada("http://127.0.0.1:" + objServidor.getAddress().getPort() + "/api").commit();
        objMain = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void detener() {
        // Stopping with a delay of 0 returns at once; this also runs after the test that has
        // already stopped the server.
        objServidor.stop(0);
    }

    //Escribe usuario y password, presiona Loguearse y espera un aviso o la apertura de otra pantalla.
    private void loguearse(String pUsuario, String pPassword) throws Exception {
        ((EditText) objMain.findViewById(R.id.txtUsuario)).setText(pUsuario);
        ((EditText) objMain.findViewById(R.id.txtPassword)).setText(pPassword);
        objMain.findViewById(R.id.btnLoguearse).performClick();
        // Either result ends the wait, or it gives up after about five seconds and the assertions
        // report what happened.
        Esperar.hasta(() -> ShadowToast.shownToastCount() > 0 || shadowOf(objMain).peekNextStartedActivity() != null);
    }

    @Test
    public void usuarioConPermisoQuedaGuardadoYAbreElMenu() throws Exception {
        loguearse("operario", "picking1");

        assertEquals(MenuPpal.class.getName(), shadowOf(objMain).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", preferencias().getString("Id_Usuario_Login", ""));
        assertEquals("operario", preferencias().getString("Usuario_Login", ""));
    }

    @Test
    public void passwordIncorrecto() throws Exception {
        loguearse("operario", "otra");

        assertEquals("Usuario y/o Password incorrecto.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(objMain).getNextStartedActivity());
    }

    @Test
    public void usuarioSinPermisoDePickingNoQuedaLogueado() throws Exception {
        // The login succeeds with id 2, but the permission check returns 0 because that user has
        // no permissions.
        loguearse("ventas", "ventas1");

        assertEquals("El usuario no tiene permisos para acceder al modulo de Control de Acceso.", ShadowToast.getTextOfLatestToast());
        // The null default shows that the user id was never stored.
        assertNull(preferencias().getString("Id_Usuario_Login", null));
        assertNull(shadowOf(objMain).getNextStartedActivity());
    }

    @Test
    public void servidorCaidoAvisaEnElLoginYEnElPermiso() throws Exception {
        // With the server stopped before the click, the connection to the configured port fails.
        objServidor.stop(0);
        loguearse("operario", "picking1");
        assertEquals("Error al comunicarse con el servidor.", ShadowToast.getTextOfLatestToast());

        // Asks directly for user 1's picking permission; the callback fails the test if it is ever
        // called with a result.
        new LoginUsuarios().AccesoAPermisoPickingPOST(objMain, 1, preferencias().getString("ServidorPOST", ""), "deposito", pFlag -> fail());
        Esperar.hasta(() -> ShadowToast.shownToastCount() > 1);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Error al comunicarse con el servidor.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sinPasswordNoSeEnviaNada() throws Exception {
        loguearse("operario", "");
        // A fixed wait, because Esperar returns as soon as the first toast appears and any
        // background work needs time to post a second one.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Debe Ingresar Usuario y Password", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
