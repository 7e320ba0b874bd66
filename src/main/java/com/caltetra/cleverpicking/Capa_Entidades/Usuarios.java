/*
 * Holds a user's name and password plus a numeric id that starts at 0 until setId_Usuario changes
 * it; the password has a getter but no setter, so only the constructor sets it.
 */
package com.caltetra.cleverpicking.Capa_Entidades;

import java.io.Serializable;

/**
 * Serializable so the user can be passed around as serialized data.
 */
public class Usuarios implements Serializable {
    private Integer id_Usuario = 0;
    private String usuario;
    private String password;

    //Constructor de la clase
    public Usuarios(String pUsuario, String pPassword){
        usuario = pUsuario;
        password = pPassword;
    }

    public Integer getId_Usuario() {
        return id_Usuario;
    }

    public void setId_Usuario(Integer id_Usuario) {
        this.id_Usuario = id_Usuario;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getPassword() {
        return password;
    }
}
