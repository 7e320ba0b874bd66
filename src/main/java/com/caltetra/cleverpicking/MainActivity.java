package com.caltetra.cleverpicking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.caltetra.cleverpicking.Capa_Datos.LoginUsuarios;
import com.caltetra.cleverpicking.Capa_Entidades.Configuraciones;
import com.caltetra.cleverpicking.Capa_Entidades.Usuarios;

public class MainActivity extends AppCompatActivity {
    //Objeto que funciona como una cola de peticiones. Una cola que contendrá todas las peticiones enviadas al servidor.
    private RequestQueue ObjColaPeticiones;

    //Objetos de la clase Configuraciones, para cargar, leer y guardar los parámetros de Configuración de la Aplicación
    private Configuraciones ObjEntidadConfiguraciones;

    //Objetos de la clase Usuarios, para cargar, leer y guardar los parámetros de usuario utilizados en la Aplicación
    private Usuarios ObjEntidadUsuario = new Usuarios("", "");

    //Campos de texto, Labels y Botones de la página.
    private TextView lblNroSerie;
    private EditText txtUsuario;
    private EditText txtPassword;
    private Button btnLoguearse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Inicio la cola de peticiones.
        ObjColaPeticiones = Volley.newRequestQueue(this);

        //Vinculo los elementos de la página en java
        lblNroSerie = findViewById(R.id.lblNroSerie);
        txtUsuario = findViewById(R.id.txtUsuario);
        txtPassword = findViewById(R.id.txtPassword);
        btnLoguearse = findViewById(R.id.btnLoguearse);
        btnLoguearse.setVisibility(View.GONE); //oculto el botón para loguearse inicialmente.
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Cargo los datos de Configuración ya seteados anteriormente en la página.
        cargarConfiguraciones();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Detengo la cola de peticiones y sus hilos.
        ObjColaPeticiones.stop();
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

        //Verifico si la aplicación se ha configurado correctamente.
        if (!ObjEntidadConfiguraciones.getNroSerie().isEmpty() && !ObjEntidadConfiguraciones.getServidorPOST().isEmpty() &&
                !ObjEntidadConfiguraciones.getBaseDatos().isEmpty()) {

            //Cargo en la entidad Usuario los datos de login guardados en las preferencias
            ObjEntidadUsuario.setId_Usuario(Integer.parseInt(ObjConfiguraciones.getString("Id_Usuario_Login", "0")));
            ObjEntidadUsuario.setUsuario(ObjConfiguraciones.getString("Usuario_Login", ""));

            //Dependiendo de si ya hay un usuario logueado realizo la siguiente acción:
            if (ObjEntidadUsuario.getId_Usuario() != 0) {
                //Si ya hay un usuario logueado me dirijo directo a la página MenuPpal
                Intent objIntent;
                objIntent = new Intent(this, MenuPpal.class);
                objIntent.putExtra("configuraciones", ObjEntidadConfiguraciones);
                objIntent.putExtra("usuario", ObjEntidadUsuario);
                startActivity(objIntent);

            } else {
                //Si no hay un usuario logueado, muestro el label de NroSerie y el botón Loguearme ya que puede loguearme
                lblNroSerie.setText(ObjEntidadConfiguraciones.getNroSerie());
                btnLoguearse.setVisibility(View.VISIBLE);
            }

        } else {
            //En caso de que no se halla configurado la aplicación, informo por pantalla que debe configurarse.
            Toast.makeText(this, "FALTA CONFIGURAR LA APLICACIÓN!", Toast.LENGTH_LONG).show();
        }

    }

    //Función para cuando se presiona el botón Configurar
    public void btnConfigurar(View pView) {
        //Me dirijo a la pantalla de Configuración de la aplicación.
        Intent objIntent;
        objIntent = new Intent(this, ConfigApp.class);
        startActivity(objIntent);

    }

    //Función para cuando se presiona el botón Loguearse
    public void btnLoguearse(View pView) {
        String UsuarioLogeo = txtUsuario.getText().toString();
        String PasswordLogeo = txtPassword.getText().toString();

        //Si se ingresaron usuario y password en los campos realizo la consulta al servidor, de lo contrario, no.
        if (!UsuarioLogeo.isEmpty() && !PasswordLogeo.isEmpty()) {
            //Primero voy a loguear al Usuario, y luego verificar que el mismo tenga permisos para entrar al Modulo
            //de Picking

            //Guardo los datos de usuario en la entidad ObjEntidadUsuario
            ObjEntidadUsuario = new Usuarios(UsuarioLogeo, PasswordLogeo);

            //Realizo un llamado a POST para loguear al usuario y que éste me devuelva el resultado a través de un Callback.
            LoginUsuarios ObjDatosLoginUsuario = new LoginUsuarios();
            ObjDatosLoginUsuario.LoginUsuarioPOST(MainActivity.this, //context
                    ObjEntidadUsuario.getUsuario(), //username
                    ObjEntidadUsuario.getPassword(), //password
                    ObjEntidadConfiguraciones.getServidorPOST(), //direccion URL del servidor
                    ObjEntidadConfiguraciones.getBaseDatos(), //Nombre de la Base de Datos
                    new LoginUsuarios.CallbackRtaLoginUsuarioPOST() { //Callback
                        @Override
                        public void rtaLoginUsuarioPOST(int pRtaLogin_Id_Usuario) {
                            if (pRtaLogin_Id_Usuario !=0) {
                                //Si el loguin se realizó con éxito, se devuelve el valor de Id_Usuario.
                                //Se debe verificar que el usuario tenga permisos de acceso al Modulo de Picking,
                                //si los tiene, se autoriza el login. De lo contrario, no.
                                ObjEntidadUsuario.setId_Usuario(pRtaLogin_Id_Usuario);

                                //Realizo un llamado a la función para verificar el acceso del usuario al Modulo de Picking
                                accesoAPermisoPickingPOST(ObjEntidadUsuario.getId_Usuario());

                            } else {
                                //Si no se realizó correctamente el login se muestra el correspondiente mensaje de error.
                                Toast.makeText(MainActivity.this, "Usuario y/o Password incorrecto.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
            );
        } else {
            //Si se intenta loguear sin el usuario o el password se muestra el correspondiente mensaje de error.
            Toast.makeText(this, "Debe Ingresar Usuario y Password", Toast.LENGTH_SHORT).show();
        }
    }

    private void accesoAPermisoPickingPOST(int pId_Usuario){
        LoginUsuarios ObjDatosLoginUsuario = new LoginUsuarios();
        ObjDatosLoginUsuario.AccesoAPermisoPickingPOST(MainActivity.this, //context
                pId_Usuario, //Id_Usuario: necesario para poder realizar la verificación del acceso
                ObjEntidadConfiguraciones.getServidorPOST(), //direccion URL del servidor
                ObjEntidadConfiguraciones.getBaseDatos(), //Nombre de la Base de Datos
                new LoginUsuarios.CallbackRtaAccesoAPermisoPickingPOST() { //Callback
                    @Override
                    public void rtaAccesoAPermisoPickingPOST(int pFlag_Permiso_Exitoso) {
                        if(pFlag_Permiso_Exitoso!=0){
                            //En caso de que exista el permiso, se procede a guardar el acceso y dirigirme al MenuPpal
                            //Guardo el Id_Usuario y Usuario en las Shared Preferences
                            SharedPreferences objConfiguracionesGuardar = getSharedPreferences("configuraciones", Context.MODE_PRIVATE);
                            SharedPreferences.Editor objEditor = objConfiguracionesGuardar.edit();
                            objEditor.putString("Id_Usuario_Login",ObjEntidadUsuario.getId_Usuario().toString());
                            objEditor.putString("Usuario_Login",ObjEntidadUsuario.getUsuario());
                            objEditor.commit();
                            //Me dirijo al Menu principal de la aplicación.
                            Intent objIntent;
                            objIntent = new Intent(MainActivity.this, MenuPpal.class);
                            objIntent.putExtra("configuraciones", ObjEntidadConfiguraciones);
                            objIntent.putExtra("usuario", ObjEntidadUsuario);
                            startActivity(objIntent);
                        }else{ //Si no existe el permiso informo por pantalla que el usuario no tiene el permiso suficiente
                            Toast.makeText(MainActivity.this,
                                    "El usuario no tiene permisos para acceder al modulo de Control de Acceso.",
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

        });
    }


}
