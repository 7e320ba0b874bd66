/*
 * Robolectric tests for the barcode scanner screen. Without a camera or permission, pressing
 * Escanear only asks for CAMERA. With a back camera and the permission granted, the tests read the
 * scanner's camera through reflection to check that pausing releases it and resuming opens it
 * again. The last test reaches the screen from the menu, builds a white NV21 preview frame with a
 * QR code drawn at the centre of the scanner's framing rectangle, and feeds it to the scanner's
 * preview callback. It then expects the decoded text and its length on screen.
 */
package com.caltetra.cleverpicking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

@RunWith(RobolectricTestRunner.class)
public class LectorCodigoBarrasTest {

    @Test
    public void sinPermisoPideLaCamara() {
        // No camera info is registered and no permission is granted, so the click can only end in
        // a permission request.
        LectorCodigoBarras objLector = Robolectric.buildActivity(LectorCodigoBarras.class).setup().get();
        objLector.findViewById(R.id.btnEscanear).performClick();

        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(objLector).getLastRequestedPermission().requestedPermissions);
        assertNotNull(objLector.findViewById(R.id.lblCodigoBarraLeido));
    }

    //Se prepara el dispositivo: una cámara trasera y el permiso CAMERA otorgado.
    private static void conCamara() {
        // Registers camera 0 as back-facing so that Camera.open(0) and the scanner can find a
        // camera.
        Camera.CameraInfo objInfo = new Camera.CameraInfo();
        objInfo.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, objInfo);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void alSalirLiberaLaCamaraYAlVolverLaReabre() throws Exception {
        conCamara();
        ActivityController<LectorCodigoBarras> objControlador = Robolectric.buildActivity(LectorCodigoBarras.class).setup();
        objControlador.get().findViewById(R.id.btnEscanear).performClick();
        // The test expects the scanner view to be the first child of the content view once
        // Escanear is pressed.
        ZXingScannerView objEscaner = (ZXingScannerView) ((ViewGroup) objControlador.get().findViewById(android.R.id.content)).getChildAt(0);
        // The camera wrapper is not set by the click itself, so the test polls for it;
        // Esperar.hasta stops after 100 rounds of 50 ms.
        Esperar.hasta(() -> ReflectionHelpers.getField(objEscaner, "mCameraWrapper") != null);
        Camera objCamara = ((CameraWrapper) ReflectionHelpers.getField(objEscaner, "mCameraWrapper")).mCamera;

        // Pausing must release the same Camera object that was opened.
        objControlador.pause();
        assertTrue(shadowOf(objCamara).isReleased());

        objControlador.resume();
        Esperar.hasta(() -> ReflectionHelpers.getField(objEscaner, "mCameraWrapper") != null);
        assertNotNull(ReflectionHelpers.getField(objEscaner, "mCameraWrapper"));
    }

    @Test
    public void escaneaUnCodigoDesdeHerramientas() throws Exception {
        conCamara();
        MenuPpal objMenu = Robolectric.buildActivity(MenuPpal.class).setup().get();
        objMenu.findViewById(R.id.btnHerramientas).performClick();
        // The intent fired by the menu's Herramientas button is used to start the scanner the way
        // the menu starts it.
        Intent objIntent = shadowOf(objMenu).getNextStartedActivity();
        LectorCodigoBarras objLector = Robolectric.buildActivity(LectorCodigoBarras.class, objIntent).setup().get();
        objLector.findViewById(R.id.btnEscanear).performClick();
        ZXingScannerView objEscaner = (ZXingScannerView) ((ViewGroup) objLector.findViewById(android.R.id.content)).getChildAt(0);
        // The scanner has children only after its camera preview is set up, and the framing
        // rectangle below depends on that.
        Esperar.hasta(() -> objEscaner.getChildCount() > 0);

        //Cuadro NV21 del tamaño de la vista previa, blanco, con un código QR en el centro del visor del escáner.
        Camera objCamara = Camera.open(0);
        Camera.Size objTamanio = objCamara.getParameters().getPreviewSize();
        Rect objVisor = objEscaner.getFramingRectInPreview(objTamanio.width, objTamanio.height);
        // NV21 holds width×height luma bytes followed by half as many chroma bytes; a 640×480
        // preview, for example, gives 307200 + 153600 = 460800 bytes.
        byte[] cuadro = new byte[objTamanio.width * objTamanio.height * 3 / 2];
        // Luma 255 makes every pixel white. The next line sets the chroma bytes to 128, which
        // means no colour.
        Arrays.fill(cuadro, (byte) 255);
        Arrays.fill(cuadro, objTamanio.width * objTamanio.height, cuadro.length, (byte) 128);
        // A 120×120 module matrix, so each of its points maps to one luma byte.
        BitMatrix objQR = new QRCodeWriter().encode("PALLET-000123", BarcodeFormat.QR_CODE, 120, 120);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                if (objQR.get(x, y)) {
                    // The row (centerY − 60 + y) times the width, plus the column (centerX − 60 +
                    // x), centres the code on the framing rectangle; the rectangle's centre must
                    // be at least 60 pixels from each edge of the frame.
                    cuadro[(objVisor.centerY() - 60 + y) * objTamanio.width + objVisor.centerX() - 60 + x] = 0;
                }
            }
        }
        objEscaner.onPreviewFrame(cuadro, objCamara);
        // The wait ends when the length label appears.
        Esperar.hasta(() -> objLector.findViewById(R.id.lblLongCB) != null);

        assertEquals("PALLET-000123", ((TextView) objLector.findViewById(R.id.lblCodigoBarraLeido)).getText().toString());
        // "PALLET-000123" has 13 characters.
        assertEquals("13", ((TextView) objLector.findViewById(R.id.lblLongCB)).getText().toString());
    }
}
