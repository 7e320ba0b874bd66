package com.caltetra.cleverpicking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MenuPpal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_ppal);
    }

    public void btnSalidas(View pVista) {
        //Me dirijo a la página de Opciones de Salidas
        Intent objIntent;
        objIntent = new Intent(this, OpcionesSalida.class);
        startActivity(objIntent);
    }

    public void btnHerramientas(View pVista) {
        //Me dirijo a la página de Lector de Codigos de Barra
        Intent objIntent;
        objIntent = new Intent(this, LectorCodigoBarras.class);
        startActivity(objIntent);
    }

    public void btnDesloguearse(View pVista) {
        //Guardo un valor 0 en Id Usuario y seteo vacío en el campo Usuario para indicar que no hay ningún usuario logueado.
        SharedPreferences objConfiguracionesGuardar = getSharedPreferences("configuraciones", Context.MODE_PRIVATE);
        SharedPreferences.Editor objEditor = objConfiguracionesGuardar.edit();
        objEditor.putString("Id_Usuario_Login","0");
        objEditor.putString("Usuario_Login","");
        objEditor.commit();

        //Una vez que se desloguea el usuario, el MenuPpal se cierra volviendo a la pantalla de Loguin.
        finish();
    }
}
