/*
 * Holds three mutable strings: a serial number, a server address for POST requests and a database
 * name, set by the constructor and replaceable through setters.
 */
package com.caltetra.cleverpicking.Capa_Entidades;

import java.io.Serializable;

/**
 * Serializable lets instances be written with Java object serialization, since all three fields
 * are Strings.
 */
public class Configuraciones implements Serializable {
    private String nroSerie;
    private String servidorPOST;
    private String baseDatos;

    //Constructor de la clase
    public Configuraciones(String pNroSerie, String pServidorPOST, String pBaseDatos){
        // Values are stored as given, with no null or empty check.
        nroSerie = pNroSerie;
        servidorPOST = pServidorPOST;
        baseDatos = pBaseDatos;
    }

    public String getNroSerie() {
        return nroSerie;
    }

    public void setNroSerie(String nroSerie) {
        this.nroSerie = nroSerie;
    }

    public String getServidorPOST() {
        return servidorPOST;
    }

    public void setServidorPOST(String servidorPOST) {
        this.servidorPOST = servidorPOST;
    }

    public String getBaseDatos() {
        return baseDatos;
    }

    public void setBaseDatos(String baseDatos) {
        this.baseDatos = baseDatos;
    }
}
