/*
 * Login screen that sends the typed user and password to the server and moves on to the main menu.
 * The button starts an HTTPRequestLogin on a new thread with both texts and this activity, and
 * stays disabled until a reply is handled. procesarrespuestaHTTP handles the "buscar acceso app
 * qr" operation. On encontrado "si" it opens MainActivity with the login from the reply; otherwise
 * it shows an error and enables the button again.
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

public class LoginAct extends AppCompatActivity {
    EditText txtlogusu,txtpasusu;
    Button btnEntrar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_login);
        btnEntrar=findViewById(R.id.btnEntrar);
        txtlogusu=findViewById(R.id.txtlogusu);
        txtpasusu=findViewById(R.id.txtpasusu);
        btnEntrar.setOnClickListener((view)->{
            String logusu = txtlogusu.getText().toString();
            String pasusu = txtpasusu.getText().toString();
            btnEntrar.setEnabled(false);
            new Thread(new HTTPRequestLogin(logusu, pasusu,this,getApplicationContext())).start();
        });
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.ventanalogin), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    public void procesarrespuestaHTTP(String resp){
        XMLElemento xml=new XMLElemento(resp);
        String operacion = xml.ObtenerData("operacion");
        if(operacion.equals("buscar acceso app qr")) {
            String encontrado = xml.ObtenerData("encontrado");
            if (encontrado.equals("si")){
                // The login passed on is the one the server returns, not the typed text.
                String logusu = xml.ObtenerData("logusu");
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("logusu",logusu);
                intent.putExtra("clickscan", "no");
                startActivity(intent);
                // finish() removes the login screen from the back stack, so Back from the menu
                // does not return here.
                finish();
            }else{
                Alertis msg=new Alertis(this);
                msg.mostrar("Usuario incorrecto");
                btnEntrar.setEnabled(true);
            }
        }
    }
}
