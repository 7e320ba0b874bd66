/*
 * REEMPLAZO (stand-in) de la pantalla y del lanzador de Android: bajo Robolectric, que hace de Android, lanza
 * Splash como lo hace el lanzador, lleva la pila de pantallas y muestra en la consola la pantalla del frente.
 * Órdenes: "id=texto" escribe en un campo, "id" toca un botón, "atras" vuelve, una línea vacía espera y actualiza,
 * "salir" termina. Se inicia con: mvn -q test-compile exec:exec
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caltetra.cleverpicking.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
public class Consola {

    @Test
    public void iniciar() throws Exception {
        Deque<ActivityController<? extends Activity>> pila = new ArrayDeque<>();
        pila.push(Robolectric.buildActivity(Splash.class, new Intent(Intent.ACTION_MAIN)).setup());
        BufferedReader objEntrada = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        int avisos = 0;
        String linea = "";
        while (linea != null && !linea.equals("salir")) {
            Activity objFrente = pila.peek().get();
            if (linea.equals("atras")) {
                objFrente.onBackPressed();
            } else if (!linea.isEmpty()) {
                View objVista = objFrente.findViewById(objFrente.getResources().getIdentifier(linea.split("=")[0], "id", objFrente.getPackageName()));
                if (objVista == null) {
                    System.out.println("No hay " + linea.split("=")[0] + " en la pantalla.");
                } else if (linea.contains("=")) {
                    ((TextView) objVista).setText(linea.split("=", 2)[1]);
                } else {
                    objVista.performClick();
                }
            }
            //Espera lo que llega del servidor y de los temporizadores, y sigue las pantallas que se abren y se cierran.
            for (int i = 0; i < 30 && !pila.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                Intent objSiguiente = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (objSiguiente != null) {
                    pila.peek().pause().stop();
                    pila.push(Robolectric.buildActivity(Class.forName(objSiguiente.getComponent().getClassName()).asSubclass(Activity.class), objSiguiente).setup());
                } else if (pila.peek().get().isFinishing()) {
                    pila.pop().pause().stop().destroy();
                    if (!pila.isEmpty()) {
                        pila.peek().restart().start().resume();
                    }
                }
                pila.removeIf(c -> c.get().isFinishing() && c != pila.peek() && c.destroy() != null);
            }
            if (pila.isEmpty()) {
                break;
            }
            System.out.println("\n== " + pila.peek().get().getClass().getSimpleName());
            mostrar(pila.peek().get().getWindow().getDecorView());
            if (ShadowToast.shownToastCount() > avisos) {
                avisos = ShadowToast.shownToastCount();
                System.out.println("AVISO: " + ShadowToast.getTextOfLatestToast());
            }
            System.out.print("> ");
            linea = objEntrada.readLine();
        }
    }

    //Muestra los textos, campos y botones visibles que tienen id.
    private static void mostrar(View pVista) {
        if (!pVista.isShown()) {
            return;
        }
        if (pVista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) pVista).getChildCount(); i++) {
                mostrar(((ViewGroup) pVista).getChildAt(i));
            }
        } else if (pVista instanceof TextView && pVista.getId() != View.NO_ID) {
            String tipo = pVista instanceof EditText ? "campo" : pVista.isClickable() ? "botón" : "texto";
            System.out.println("  " + tipo + " " + pVista.getResources().getResourceEntryName(pVista.getId()) + ": " + ((TextView) pVista).getText());
        }
    }
}
