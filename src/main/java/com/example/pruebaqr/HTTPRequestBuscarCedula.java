/*
 * Looks up a participant by cédula on a worker thread. It posts operation "buscaryasistircedpar"
 * with cedpar and logusu through HTTPRequest.enviar, then passes the reply, or "" on failure, to
 * BuscarCedulaAct on the UI thread.
 */
package com.example.pruebaqr;

import android.content.Context;

/**
 * Looks up the participant of one cedpar and hands the reply to BuscarCedulaAct.
 */
public class HTTPRequestBuscarCedula implements Runnable {
    String cedpar="";
    String logusu="";
    BuscarCedulaAct actividad;
    Context context;
    public HTTPRequestBuscarCedula(String ced,String usuario,BuscarCedulaAct act,Context con){
        cedpar=ced;
        logusu=usuario;
        actividad=act;
        context=con;
    }
    @Override
    public void run(){
        String resp=HTTPRequest.enviar("operacion","buscaryasistircedpar","cedpar",cedpar,"logusu",logusu);
        actividad.runOnUiThread(()->actividad.procesarrespuestaHTTP(resp));
    }
}
