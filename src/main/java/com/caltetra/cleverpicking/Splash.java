package com.caltetra.cleverpicking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

public class Splash extends AppCompatActivity {
    //Se define el tiempo (en segundos) que va a estar activo el Splash, luego se inicia MainActivity.
    private int TIMER_MOSTRAR = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Quitamos el título y mostramos la pantalla completa.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        LanzadorSplash objLanzador = new LanzadorSplash();
        objLanzador.start();

    }

    private class LanzadorSplash extends Thread {

        @Override
        public void run() {
            try {
                sleep(1000 * TIMER_MOSTRAR);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Intent objIntent;
            objIntent = new Intent(Splash.this, MainActivity.class);
            startActivity(objIntent);
            finish();

        }

    }
}
