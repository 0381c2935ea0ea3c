/*
 * Holds a scanned id, the user login and the requesting MainActivity. enviar starts an HTTPRequest
 * with them on a new thread, so each call sends one more request.
 */
package com.example.pruebaqr;

import android.content.Context;

public class ConsultaQR {
    String codigo="";
    String logusu="";
     MainActivity actividad;
     Context context;
    public ConsultaQR(String cod,String usuario,MainActivity act,Context con){
        codigo=cod;
        logusu=usuario;
        actividad=act;
        context=con;
    }
    public void enviar(){
        new Thread(new HTTPRequest(codigo,logusu,actividad,context)).start();
    }
}
