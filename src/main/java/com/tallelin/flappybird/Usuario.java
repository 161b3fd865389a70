package com.tallelin.flappybird;

// A player as the database keeps it under usuarios/<key>
public class Usuario {

    String nombre, email, foto;
    long puntos;

    public Usuario() {
    }

    public String getNombre() {
        return nombre;
    }

    public String getEmail() {
        return email;
    }

    public String getFoto() {
        return foto;
    }

    public long getPuntos() {
        return puntos;
    }
}
