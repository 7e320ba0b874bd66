package com.caltetra.cleverpicking;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class LectorCodigoBarras extends AppCompatActivity {
    //Objeto para el Scaner de Códigos de Barra
    private ZXingScannerView ObjEscaner;

    //Campos de Texto
    private TextView lblCodigoBarraLeido;
    private TextView lblLongCB;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lector_codigo_barras);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Si se estaba escaneando, vuelvo a iniciar la cámara.
        if (ObjEscaner != null) {
            ObjEscaner.startCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //Al salir de la página libero la cámara para que otras aplicaciones puedan usarla.
        if (ObjEscaner != null) {
            ObjEscaner.stopCamera();
        }
    }

    public void btnEscanear(View pVista) {

        //Antes de iniciar el Escaner verifico que existan los permisos necesarios
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            }
            return;
        }

        //Si todo es correcto, instancio el escaner de código de barras, configuro la función que va a procesarlo
        // y muestro la página con el Scaner en pantalla
        ObjEscaner = new ZXingScannerView(this);
        ObjEscaner.setResultHandler(new escanerZxing());

        setContentView(ObjEscaner);
        ObjEscaner.startCamera();
    }

    //Función que se ejecuta cuando se realiza la lectura de un código de barras
    class escanerZxing implements ZXingScannerView.ResultHandler {

        @Override
        public void handleResult(Result pResultadoLectura) {
            //Obtengo el resultado del código leído
            String codigoBarraLeido = pResultadoLectura.getText();

            //Vuelvo a abrir el layout de Lector de Códigos;
            setContentView(R.layout.activity_lector_codigo_barras);

            //Muestro el resultado del código de barras en la caja de texto de pantalla y detengo la captura de imágenes.
            ObjEscaner.stopCamera();
            ObjEscaner = null;
            lblCodigoBarraLeido = findViewById(R.id.lblCodigoBarraLeido);
            lblCodigoBarraLeido.setText(codigoBarraLeido);
            lblLongCB = findViewById(R.id.lblLongCB);
            lblLongCB.setText(String.valueOf(codigoBarraLeido.length()));
        }
    }
}
