/*
 * Shows one participant's data and, for each event in the reply, whether their material is still
 * to be handed out. Everything is rebuilt from the XML reply passed in the "xml" extra. The
 * cédula, first name and last name go into one text block, and ndet event rows fill paired name
 * and status views. A row whose sem value is "S" is shown on red as already delivered; any other
 * value shows ENTREGAR on blue. Both buttons carry the login on: to MainActivity with clickscan
 * "si" so it scans at once, or to the cédula search.
 */
package com.example.pruebaqr;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class MostrarDatos extends AppCompatActivity {
    Button btn_scan,btnbuscar;
    String logusu="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Login received from the caller; the buttons below pass this value on, not the one read
        // from the reply.
        logusu=getIntent().getStringExtra("logusu");
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_mostrar_datos);
        btn_scan=findViewById(R.id.btn_scan);
        btn_scan.setOnClickListener((view) -> {
            Intent intent = new Intent (this,MainActivity.class);
            intent.putExtra("logusu",logusu);
            intent.putExtra("clickscan","si");
            startActivity(intent);
        });
        btnbuscar=findViewById(R.id.btnbuscar);
        btnbuscar.setOnClickListener((view) -> {
            Intent intent = new Intent(this, BuscarCedulaAct.class);
            intent.putExtra("logusu",logusu);
            startActivity(intent);
        });
        String resp=getIntent().getStringExtra("xml");
        XMLElemento xml=new XMLElemento(resp);
        MiClaseUtil objutil=new MiClaseUtil();
        // This local shadows the field only from here on in onCreate; the button lambdas above
        // still use the field.
        String logusu=xml.ObtenerData("logusu");
        objutil.limpiarvacios(logusu);
        String nompar=xml.ObtenerData("nompar");
        nompar=objutil.limpiarvacios(nompar);
        String apepar=xml.ObtenerData("apepar");
        apepar=objutil.limpiarvacios(apepar);
        String cedpar=xml.ObtenerData("cedpar");
        cedpar=objutil.limpiarvacios(cedpar);
        String participante="";
        participante=participante+"cédula: "+cedpar+"\n"+
                                  "nombre: "+nompar+" "+apepar;
        String sndet=xml.ObtenerData("ndet");
        // ndet is the number of events in the reply; rows 0 to ndet-1 are filled and the rest keep
        // their layout text.
        int ndet=Integer.parseInt(sndet);
        // Six pairs exist, matching txtnomeve0..5 and txtentrega0..5, so up to six events can be
        // shown.
        TextView[] txtnomeve=new TextView[6];
        TextView[] txtentrega=new TextView[6];
        txtnomeve[0]=findViewById(R.id.txtnomeve0);
        txtentrega[0]=findViewById(R.id.txtentrega0);
        txtnomeve[1]=findViewById(R.id.txtnomeve1);
        txtentrega[1]=findViewById(R.id.txtentrega1);
        txtnomeve[2]=findViewById(R.id.txtnomeve2);
        txtentrega[2]=findViewById(R.id.txtentrega2);
        txtnomeve[3]=findViewById(R.id.txtnomeve3);
        txtentrega[3]=findViewById(R.id.txtentrega3);
        txtnomeve[4]=findViewById(R.id.txtnomeve4);
        txtentrega[4]=findViewById(R.id.txtentrega4);
        txtnomeve[5]=findViewById(R.id.txtnomeve5);
        txtentrega[5]=findViewById(R.id.txtentrega5);
        String eventos="";
        for (int i=0;i<ndet;i++) {
            // Tags are numbered per event, so event 2 reads ne2 and sem2.
            String nomeve = xml.ObtenerData("ne" + i);
            nomeve = objutil.limpiarvacios(nomeve);
            String staentmat = xml.ObtenerData("sem" + i);
            staentmat = objutil.limpiarvacios(staentmat);
            String colorfondo="#0000FF";
            String colortexto="#FFFFFF";
            String entregado="ENTREGAR";
            // "S" means the material was already handed out
            if(staentmat.equals("S")){
                entregado="YA FUE ENTREGADO. NO SE DEBE ENTREGAR";
                colorfondo="#FF0000";
            }
            // The first event gets no leading newline, so for two events eventos reads
            // "name0\nstatus0\nname1\nstatus1".
            if(i==0){
                eventos=eventos+nomeve+"\n"+entregado;
            }else{
                eventos=eventos+"\n"+nomeve+"\n"+entregado;
            }
            txtnomeve[i].setText(nomeve);
            txtentrega[i].setText(entregado);
            txtentrega[i].setTextColor(Color.parseColor(colortexto));
            txtentrega[i].setBackgroundColor(Color.parseColor(colorfondo));
        }
        TextView txtdatospart=findViewById(R.id.txtdatospart);
        txtdatospart.setText(participante);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.mostrardatos), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }
}
