/*
 * Screen where the logged-in user types a participant's cédula and asks the server for it.
 * onCreate reads the user login from the launching intent. It wires the search button to start an
 * HTTPRequestBuscarCedula on a new thread with the typed text, that login and this activity, and
 * wires the menu button back to MainActivity. procesarrespuestaHTTP reads a reply as tagged text:
 * for the "buscaryasistircedpar" operation it opens MostrarDatos with the whole reply when
 * encontrado is "si", and otherwise shows a not-found message.
 */
package com.example.pruebaqr;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class BuscarCedulaAct extends AppCompatActivity {
    Button btnbuscar, btnirmenu;
    EditText txtcedpar;

    /**
     * Login of the signed-in user; onCreate replaces it with the "logusu" extra, and it is passed
     * on to every screen opened from here.
     */
    String logusu = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logusu=getIntent().getStringExtra("logusu");


        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_buscar_cedula);
        txtcedpar = findViewById(R.id.txtcedpar);
        btnbuscar=findViewById(R.id.btnbuscar);
        btnbuscar.setOnClickListener((view) -> {
            // The button stays disabled while a lookup is pending, so one tap sends one request.
            // It is re-enabled on a "not found" reply, and once MostrarDatos opens, for the next
            // lookup on coming back.
            btnbuscar.setEnabled(false);
            String cedpar = txtcedpar.getText().toString();
            new Thread(new HTTPRequestBuscarCedula(cedpar,logusu,this,getApplicationContext())).start();
        });
        btnirmenu=findViewById(R.id.btnirmenu);
        btnirmenu.setOnClickListener((view) -> {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("logusu", logusu);
            // "no" keeps MainActivity from opening the scanner on arrival.
            intent.putExtra("clickscan", "no");
            startActivity(intent);
        });



        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.buscarcedula), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    public void procesarrespuestaHTTP(String resp){
        XMLElemento xml=new XMLElemento(resp);
        String operacion = xml.ObtenerData("operacion");
        // Replies for any other operation are ignored and leave the search button disabled.
        if(operacion.equals("buscaryasistircedpar")){
            String encontrado = xml.ObtenerData("encontrado");
            if(encontrado.equals("si")) {
                Intent intent = new Intent(this, MostrarDatos.class);
                intent.putExtra("logusu",logusu);
                // The raw reply goes along whole so MostrarDatos can read its own fields from it.
                intent.putExtra("xml", resp);
                startActivity(intent);
                btnbuscar.setEnabled(true);
            }else{
                Alertis msg=new Alertis(this);
                msg.mostrar("Participante no encontrado para el evento");
                btnbuscar.setEnabled(true);
            }

        }
    }
}
