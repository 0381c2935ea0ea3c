package com.example.pruebaqr;

import android.content.Context;

/**
 * Asks the server whether the user and password are valid and hands the reply to LoginAct.
 */
public class HTTPRequestLogin implements Runnable {
    String logusu="";
    String pasusu="";
    LoginAct actividad;
    Context context;
    public HTTPRequestLogin(String usuario,String clave,LoginAct act,Context con){
        logusu=usuario;
        pasusu=clave;
        actividad=act;
        context=con;
    }
    @Override
    public void run(){
        String resp=HTTPRequest.enviar("operacion","buscar acceso app qr","logusu",logusu,"pasusu",pasusu);
        actividad.runOnUiThread(()->actividad.procesarrespuestaHTTP(resp));
    }
}
