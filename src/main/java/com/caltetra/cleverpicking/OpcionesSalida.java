/*
 * Screen opened by MenuPpal.btnSalidas; it only shows the activity_opciones_salida layout and
 * keeps no state or handlers of its own.
 */
package com.caltetra.cleverpicking;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class OpcionesSalida extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opciones_salida);
    }
}
