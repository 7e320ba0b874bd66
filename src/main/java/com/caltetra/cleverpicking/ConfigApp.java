package com.caltetra.cleverpicking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.caltetra.cleverpicking.Capa_Entidades.Configuraciones;

public class ConfigApp extends AppCompatActivity {
    //Objetos de la clase Configuraciones, para cargar, leer y guardar los parámetros de Configuración de la Aplicación
    private Configuraciones ObjEntidadConfiguraciones;

    //Campos de Texto
    private EditText txtNroSerie;
    private EditText txtDireccionServidorPOST;
    private EditText txtBaseDatos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_app);

        //Vinculo los elementos de la página en java
        txtNroSerie = findViewById(R.id.txtNroSerie);
        txtDireccionServidorPOST = findViewById(R.id.txtDireccionServidorPOST);
        txtBaseDatos = findViewById(R.id.txtBaseDatos);

        //Cargo los datos de Configuración ya seteados anteriormente en la página.
        cargarConfiguraciones();
    }

    private void cargarConfiguraciones() {
        //Obtengo las preferencias guardadas localmente.
        SharedPreferences ObjConfiguraciones = getSharedPreferences("configuraciones", Context.MODE_PRIVATE);

        //Creo un objeto Configuraciones pasándole los datos obtenidos en las prefencias
        ObjEntidadConfiguraciones = new Configuraciones(
                ObjConfiguraciones.getString("NroSerie", ""),
                ObjConfiguraciones.getString("ServidorPOST", ""),
                ObjConfiguraciones.getString("BaseDatos", "")
        );

        //Cargo en los campos los datos obtenidos del objeto Configuraciones
        txtNroSerie.setText(ObjEntidadConfiguraciones.getNroSerie());
        txtDireccionServidorPOST.setText(ObjEntidadConfiguraciones.getServidorPOST());
        txtBaseDatos.setText(ObjEntidadConfiguraciones.getBaseDatos());
    }

    //Método para cuando se presiona en el botón GUARDAR de la pantalla
    public void btnGuardarConf(View pVista) {
        //Modifico el objeto Configuraciones con los datos nuevos de La página de Configuración de la Aplicación
        ObjEntidadConfiguraciones.setNroSerie(txtNroSerie.getText().toString());
        ObjEntidadConfiguraciones.setServidorPOST(txtDireccionServidorPOST.getText().toString());
        ObjEntidadConfiguraciones.setBaseDatos(txtBaseDatos.getText().toString());

        //Validación: Si no se completó el número de serie, la dirección del servidor o la base de datos no se guarda
        if (!ObjEntidadConfiguraciones.getNroSerie().isEmpty() && !ObjEntidadConfiguraciones.getServidorPOST().isEmpty() &&
                !ObjEntidadConfiguraciones.getBaseDatos().isEmpty()) {
            //Guardo la información que se encuentra en el objeto Configuraciones en el Shared Preferences
            SharedPreferences objConfiguracionesGuardar = getSharedPreferences("configuraciones", Context.MODE_PRIVATE);
            SharedPreferences.Editor objEditor = objConfiguracionesGuardar.edit();
            objEditor.putString("NroSerie", ObjEntidadConfiguraciones.getNroSerie());
            objEditor.putString("ServidorPOST", ObjEntidadConfiguraciones.getServidorPOST());
            objEditor.putString("BaseDatos", ObjEntidadConfiguraciones.getBaseDatos());

            //Reseteo el usuario cada vez que se modifica la configuraicón.
            objEditor.putString("Id_Usuario_Login", "0");
            objEditor.putString("Usuario_Login", "");

            //Realizo el commit y cierro la página
            objEditor.commit();
            finish();
        } else {
            //En caso de que no se hayan completado los datos obligatorios muestro por pantalla un mensaje.
            Toast.makeText(this, "DEBE COMPLETAR TODOS LOS DATOS", Toast.LENGTH_SHORT).show();
        }

    }
}
