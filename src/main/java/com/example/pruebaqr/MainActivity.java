/*
 * Main menu reached after login, able to scan a QR code or go to the cédula search. onCreate keeps
 * the login from the intent, wires both buttons, and starts a scan at once when the "clickscan"
 * extra is "si". A scan result is cut down to an id and handed to ConsultaQR, which sends the
 * request. procesarrespuestaHTTP then handles "buscaryasistir" replies: it opens MostrarDatos with
 * the whole reply when the participant is found, and otherwise shows a message with the reply.
 */
package com.example.pruebaqr;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

public class MainActivity extends AppCompatActivity {
    Button btn_scan,btnbuscar;
    String logusu="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logusu=getIntent().getStringExtra("logusu");
        // Callers in this code pass "si" or "no"; "si" triggers an immediate scan below.
        String clickscan = getIntent().getStringExtra("clickscan");


        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);
        btn_scan = findViewById(R.id.btn_scan);
        btn_scan.setOnClickListener((view) -> {
            scanCode();
        });
        btnbuscar=findViewById(R.id.btnbuscar);
        btnbuscar.setOnClickListener((view) -> {
            Intent intent = new Intent(this, BuscarCedulaAct.class);
            intent.putExtra("logusu",logusu);
            startActivity(intent);
        });
        // Opens the scanner right away when coming back from the details screen
        if(clickscan.equals("si")){
            scanCode();
        }
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }
    public void scanCode(){
        ScanOptions options=new ScanOptions();
        // The prompt is shown on the scanner screen; the beep and the locked orientation apply to
        // CaptureAct.
        options.setPrompt("Volunme Up to flash on");
        options.setBeepEnabled(true);
        options.setOrientationLocked(true);
        options.setCaptureActivity(CaptureAct.class);
        // The launch opens CaptureAct, and its result comes back to the barLauncher callback
        // below.
        barLauncher.launch(options);
    }
    /**
     * Registered as a field initializer, so it exists before onCreate runs, as activity result
     * registration requires.
     */
    ActivityResultLauncher<ScanOptions> barLauncher=registerForActivityResult(new ScanContract(), result->{
        // Null content means the scan was cancelled or read nothing, and then nothing is sent.
        if(result.getContents() !=null ){
            // The QR holds a URL; the id is whatever follows this prefix
            String quitar="https://www.evento.example/eventos/gestioneventos/geviqr.php?id=";
            String qr=result.getContents();
            int longitud= qr.length();
            // The first quitar.length() characters are cut without checking that they match. For
            // example, "...geviqr.php?id=123" yields "123". Any other code of at least that length
            // still yields its tail; a shorter one yields an empty id, which the server does not find.
            int posid= Math.min(quitar.length(),longitud);
            String id=qr.substring(posid,longitud);
            // The application context goes along with this activity to ConsultaQR for the request.
            ConsultaQR objconqr=new ConsultaQR(id,logusu,this,getApplicationContext());
            objconqr.enviar();
        }
    });

    public void procesarrespuestaHTTP(String resp){
        XMLElemento xml=new XMLElemento(resp);
        String operacion = xml.ObtenerData("operacion");
        // Other operations are ignored.
        if(operacion.equals("buscaryasistir")) {
            String encontrado = xml.ObtenerData("encontrado");
            if (encontrado.equals("si")) {
                Intent intent = new Intent(this, MostrarDatos.class);
                intent.putExtra("logusu", logusu);
                intent.putExtra("xml", resp);
                startActivity(intent);
            } else {
                Alertis msg = new Alertis(this);
                msg.mostrar("Participante no encontrado para el evento"+resp);
            }
        }
    }
}
