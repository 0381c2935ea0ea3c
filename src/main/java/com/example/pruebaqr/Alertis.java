package com.example.pruebaqr;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a message in an alert dialog on the given activity.
 */
public class Alertis {
    Activity actividad;
    public Alertis(Activity act){
        actividad=act;
    }
    public void mostrar(String mensaje){
        new AlertDialog.Builder(actividad).setMessage(mensaje).setPositiveButton("Aceptar",null).show();
    }
}
