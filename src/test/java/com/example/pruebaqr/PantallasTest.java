/*
 * Drives the app's activities under Robolectric against a local ServidorEventos, which is started
 * once for all tests unless the system property server is already set. Each test builds activities
 * from intents, taps their views, and follows the intents they start. Replies come back from a
 * worker thread, so esperar runs the main looper until a new activity or dialog shows up. The
 * server remembers every participant it has looked up for as long as it runs, so each test uses
 * its own cédula wherever the delivered state matters.
 */
package com.example.pruebaqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.ServidorEventos;

/** The app's screens, from the launcher on, against the stand-in server in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class PantallasTest {
    /**
     * Scanned codes that carry an id have it after this prefix, as in QR + "101".
     */
    static final String QR = "https://www.evento.example/eventos/gestioneventos/geviqr.php?id=";
    /**
     * For a failed scan the alert holds this text followed by the raw server reply; for a failed
     * cédula search the alert is this text alone.
     */
    static final String NO_ENCONTRADO = "Participante no encontrado para el evento";

    @BeforeClass
    public static void servidor() throws Exception {
        // -Dserver names a stand-in started by hand; else one starts here on a free port
        if (System.getProperty("server") == null) {
            // Port 0 lets the system pick a free port, and getAddress reports the port that was
            // actually bound.
            int puerto = ServidorEventos.iniciar(0).getAddress().getPort();
            // The trailing slash matters because HTTPRequest.enviar appends its path directly,
            // giving /eventos/gestioneventos/geviapp.php, the one context the server serves.
            System.setProperty("server", "http://127.0.0.1:" + puerto + "/eventos/");
        }
    }

    @Test
    public void loginAbreMenu() throws Exception {
        Intent inicio = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.pruebaqr");
        // The launcher intent must point at LoginAct, so LoginAct is the screen the app starts on.
        assertEquals(LoginAct.class.getName(), inicio.getComponent().getClassName());
        LoginAct login = Robolectric.buildActivity(LoginAct.class, inicio).setup().get();
        Intent main = entrar(login, "admin", "clave123");
        // With "no", the menu must not open the scanner by itself, which is checked at the end of
        // this test.
        assertEquals("no", main.getStringExtra("clickscan"));
        // After a successful login, LoginAct finishes itself, so pressing Back does not return to
        // it.
        assertTrue(login.isFinishing());
        MainActivity menu = abrir(MainActivity.class, main, "admin");
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void escanearQrAbreDatos() throws Exception {
        MainActivity menu = abrir(MainActivity.class, "logusu", "admin", "clickscan", "no");
        // A cancelled scan brings no contents and sends nothing
        escanear(menu, Activity.RESULT_CANCELED, null);
        // A code shorter than the URL prefix is looked up with an empty id, which is not found
        escanear(menu, Activity.RESULT_OK, "hola");
        // "hola" leaves an empty id, and no participant has an empty id.
        assertTrue(alerta(menu).startsWith(NO_ENCONTRADO));
        escanear(menu, Activity.RESULT_OK, QR + "101");
        // siguiente waits for the reply, and abrir checks that it opens MostrarDatos with logusu
        // "admin".
        MostrarDatos datos = abrir(MostrarDatos.class, siguiente(menu), "admin");
        assertEquals("cédula: 1712345678\nnombre: Ana Pérez", texto(datos.findViewById(R.id.txtdatospart)));
    }

    @Test
    public void buscarCedulaAbreDatos() throws Exception {
        assertEquals("cédula: 0923456781\nnombre: Luis Gómez", texto(buscar("0923456781").findViewById(R.id.txtdatospart)));
        BuscarCedulaAct buscar = abrir(BuscarCedulaAct.class, "logusu", "admin");
        // btnirmenu returns to the menu with clickscan "no", so the scanner is not reopened.
        buscar.findViewById(R.id.btnirmenu).performClick();
        Intent menu = shadowOf(buscar).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("no", menu.getStringExtra("clickscan"));
    }

    @Test
    public void mostrarDatosPintaEventos() throws Exception {
        // This is the first lookup of this cédula, so the server sends sem "N" for each event,
        // which shows as ENTREGAR in white on blue.
        MostrarDatos datos = buscar("1309876543");
        assertEquals("cédula: 1309876543\nnombre: María Torres", texto(datos.findViewById(R.id.txtdatospart)));
        assertEquals("Taller de Robótica", texto(datos.findViewById(R.id.txtnomeve1)));
        TextView entrega = datos.findViewById(R.id.txtentrega2);
        assertEquals("ENTREGAR", entrega.getText().toString());
        assertEquals(Color.WHITE, entrega.getCurrentTextColor());
        assertEquals(Color.BLUE, ((ColorDrawable) entrega.getBackground()).getColor());
        assertEquals("", texto(datos.findViewById(R.id.txtentrega3)));
        // btn_scan goes back to the menu, which opens the scanner at once
        datos.findViewById(R.id.btn_scan).performClick();
        Intent main = shadowOf(datos).getNextStartedActivity();
        // "si" makes the menu start CaptureAct as soon as it opens, as the next lines check.
        assertEquals("si", main.getStringExtra("clickscan"));
        MainActivity menu = abrir(MainActivity.class, main, "admin");
        Intent escaner = shadowOf(menu).getNextStartedActivity();
        assertEquals(CaptureAct.class.getName(), escaner.getComponent().getClassName());
        datos.findViewById(R.id.btnbuscar).performClick();
        abrir(BuscarCedulaAct.class, shadowOf(datos).getNextStartedActivity(), "admin");
    }

    @Test
    public void segundaBusquedaYaEntregado() throws Exception {
        // The first lookup records the participant as delivered, so the second one gets sem "S"
        // for every event.
        buscar("1102233445");
        TextView entrega = buscar("1102233445").findViewById(R.id.txtentrega0);
        assertEquals("YA FUE ENTREGADO. NO SE DEBE ENTREGAR", entrega.getText().toString());
        assertEquals(Color.RED, ((ColorDrawable) entrega.getBackground()).getColor());
    }

    @Test
    public void rechazosMuestranAlerta() throws Exception {
        LoginAct login = abrir(LoginAct.class);
        // The server answers encontrado "no". The alert ends the wait and no screen starts, so
        // entrar returns null.
        assertEquals(null, entrar(login, "admin", "otra"));
        assertEquals("Usuario incorrecto", alerta(login));
        // Entrar is enabled again after a rejection, so the user can try again.
        assertTrue(login.findViewById(R.id.btnEntrar).isEnabled());

        BuscarCedulaAct buscar = abrir(BuscarCedulaAct.class, "logusu", "admin");
        ((TextView) buscar.findViewById(R.id.txtcedpar)).setText("0000000000");
        buscar.findViewById(R.id.btnbuscar).performClick();
        assertEquals(NO_ENCONTRADO, alerta(buscar));
        assertTrue(buscar.findViewById(R.id.btnbuscar).isEnabled());

        MainActivity menu = abrir(MainActivity.class, "logusu", "admin", "clickscan", "no");
        escanear(menu, Activity.RESULT_OK, QR + "999");
        // The scan alert also includes the reply XML, which starts with the echoed operation.
        assertTrue(alerta(menu).startsWith(NO_ENCONTRADO + "<operacion>buscaryasistir</operacion>"));
    }

    @Test
    public void xmlElementoTomaElPrimerParYFaltaDaVacio() {
        // Only the first matching pair is read, and a missing tag gives "" rather than null.
        XMLElemento xml = new XMLElemento("<a>1</a><a>2</a>");
        assertEquals("1", xml.ObtenerData("a"));
        assertEquals("", xml.ObtenerData("b"));
    }

    /** Types the user and password and taps Entrar; returns the screen it opens, if any. */
    static Intent entrar(LoginAct login, String logusu, String pasusu) throws Exception {
        ((TextView) login.findViewById(R.id.txtlogusu)).setText(logusu);
        ((TextView) login.findViewById(R.id.txtpasusu)).setText(pasusu);
        login.findViewById(R.id.btnEntrar).performClick();
        // The click disables Entrar at once, before any reply arrives.
        assertFalse(login.findViewById(R.id.btnEntrar).isEnabled());
        return siguiente(login);
    }

    /** Taps btn_scan and hands the scanner's result back to the menu as the scanner returns it. */
    static void escanear(MainActivity menu, int resultado, String contenido) {
        menu.findViewById(R.id.btn_scan).performClick();
        Intent escaner = shadowOf(menu).getNextStartedActivity();
        assertEquals(CaptureAct.class.getName(), escaner.getComponent().getClassName());
        // The result intent carries the contents under SCAN_RESULT. receiveResult matches it to
        // the scanner request and delivers it to the menu's onActivityResult.
        shadowOf(menu).receiveResult(escaner, resultado, new Intent().putExtra("SCAN_RESULT", contenido));
    }

    /** Looks the cédula up as staff "admin" and opens the MostrarDatos that the reply starts. */
    static MostrarDatos buscar(String cedpar) throws Exception {
        BuscarCedulaAct buscar = abrir(BuscarCedulaAct.class, "logusu", "admin");
        ((TextView) buscar.findViewById(R.id.txtcedpar)).setText(cedpar);
        buscar.findViewById(R.id.btnbuscar).performClick();
        // As with Entrar, the button is disabled while the lookup is in progress.
        assertFalse(buscar.findViewById(R.id.btnbuscar).isEnabled());
        MostrarDatos datos = abrir(MostrarDatos.class, siguiente(buscar), "admin");
        // Back from MostrarDatos finds the search button ready for the next lookup
        assertTrue(buscar.findViewById(R.id.btnbuscar).isEnabled());
        return datos;
    }

    /**
     * extras is read as name/value pairs, so an odd count throws ArrayIndexOutOfBoundsException.
     * setup runs the activity through create, start and resume.
     */
    static <T extends Activity> T abrir(Class<T> clase, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), clase);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    /**
     * Every hand-off between screens is checked to target the expected class and to forward the
     * same logusu.
     */
    static <T extends Activity> T abrir(Class<T> clase, Intent intent, String logusu) {
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        assertEquals(logusu, intent.getStringExtra("logusu"));
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    /** Runs the main looper until the reply has opened a screen or an alert, for five seconds at most. */
    static void esperar(Activity actividad) throws InterruptedException {
        // peekNextStartedActivity does not consume the intent, so siguiente can still fetch it
        // afterwards.
        BooleanSupplier hecho = () -> shadowOf(actividad).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() != null;
        // The loop runs at most 500 times 10 ms, which is 5 seconds. Each idle runs the tasks
        // posted by runOnUiThread. On timeout it just returns, and the caller's next check then
        // fails.
        for (int i = 0; i < 500 && !hecho.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Intent siguiente(Activity actividad) throws InterruptedException {
        esperar(actividad);
        // This consumes the intent and gives null when no activity was started.
        return shadowOf(actividad).getNextStartedActivity();
    }

    static String texto(View vista) {
        return ((TextView) vista).getText().toString();
    }

    /** The latest alert's message; the next alert is then waited for anew. */
    static String alerta(Activity actividad) throws InterruptedException {
        esperar(actividad);
        String mensaje = texto(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
        // Clearing the latest dialog stops a later esperar from ending early on this old alert.
        ShadowDialog.reset();
        return mensaje;
    }
}
