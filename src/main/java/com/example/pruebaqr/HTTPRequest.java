/*
 * Looks up a scanned participant id on the event server and passes the server's reply to
 * MainActivity. run is meant for a worker thread: it posts operation "buscaryasistir" with the id
 * and the user through enviar, then hands the reply text to procesarrespuestaHTTP on the UI
 * thread. The static enviar is shared with the other request classes and turns any IOException
 * into an empty reply "".
 */
package com.example.pruebaqr;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Looks up the participant of one scanned id and hands the reply to MainActivity.
 */
public class HTTPRequest implements Runnable {
    String codigo="";
    String logusu="";
    MainActivity actividad;
    Context context;
    public HTTPRequest(String cod,String usuario,MainActivity act,Context con){
        codigo=cod;
        logusu=usuario;
        actividad=act;
        context=con;
    }
    @Override
    public void run(){
        // This does blocking network I/O, so run must not execute on the main thread, where
        // Android throws NetworkOnMainThreadException.
        String resp=enviar("operacion","buscaryasistir","id",codigo,"logusu",logusu);
        // procesarrespuestaHTTP works with the activity's views, so it is posted to the UI thread.
        // The reply is "" when the request failed.
        actividad.runOnUiThread(()->actividad.procesarrespuestaHTTP(resp));
    }

    /**
     * Posts the name/value pairs form-encoded to the event server and returns the whole reply, or
     * "" when the server can't be reached.
     */
    static String enviar(String... pares){
        StringBuilder datos=new StringBuilder();
        try {
            // pares alternates names and values, so it needs an even count. Only values are
            // encoded: ("operacion","buscar acceso app qr","logusu","ana") gives
            // "operacion=buscar+acceso+app+qr&logusu=ana".
            for(int i=0;i<pares.length;i+=2){
                if(i>0){
                    datos.append('&');
                }
                datos.append(pares[i]).append('=').append(URLEncoder.encode(pares[i+1],"UTF-8"));
            }
            // The path is appended with no separator, so server must end in "/".
            URL url=new URL(new Comun().server+"gestioneventos/geviapp.php");
            HttpURLConnection con=(HttpURLConnection)url.openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
            // Closing the output stream completes the request body before the reply is read.
            try(OutputStream os=con.getOutputStream()){
                os.write(datos.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream resp=new ByteArrayOutputStream();
            // getInputStream throws IOException for HTTP error statuses, so those also return "".
            try(InputStream is=con.getInputStream()){
                byte[] buf=new byte[4096];
                for(int n;(n=is.read(buf))!=-1;){
                    resp.write(buf,0,n);
                }
            }
            return resp.toString("UTF-8");
        }catch(IOException e){
            return "";
        }
    }
}
