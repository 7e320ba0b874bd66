package com.caltetra.cleverpicking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

//Procesa la cola del hilo principal hasta que se cumpla la condición, como máximo 5 segundos.
final class Esperar {
    static void hasta(BooleanSupplier pCondicion) throws InterruptedException {
        for (int i = 0; i < 100 && !pCondicion.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
