/*
 * Stand-in for the event web server that the app asks at Comun's server, an outside server that
 * can't be had here. It serves the one URL that the app posts to, checks users and finds
 * participants from stubs/datos.txt, answers in the flat XML that XMLElemento reads, and keeps in
 * memory whose material was handed out. Start it by itself: java stubs/ServidorEventos.java [port]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServidorEventos {
    final Map<String, String> claves = new HashMap<>();
    final List<String[]> participantes = new ArrayList<>();
    final Set<String> entregados = new HashSet<>();

    ServidorEventos(String datos) throws IOException {
        for (String linea : Files.readAllLines(Paths.get(datos), StandardCharsets.UTF_8)) {
            String[] campos = linea.split(";");
            if (campos[0].equals("usuario")) {
                claves.put(campos[1], campos[2]);
            } else if (campos[0].equals("participante")) {
                participantes.add(campos);
            }
        }
    }

    /** Starts the stand-in on 127.0.0.1 at the port (0 takes a free one); its base URL is /eventos/. */
    public static HttpServer iniciar(int puerto) throws IOException {
        ServidorEventos datos = new ServidorEventos("stubs/datos.txt");
        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.createContext("/eventos/gestioneventos/geviapp.php", datos::atender);
        servidor.start();
        return servidor;
    }

    public static void main(String[] args) throws IOException {
        HttpServer servidor = iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + servidor.getAddress().getPort() + "/eventos/");
    }

    synchronized void atender(HttpExchange peticion) throws IOException {
        Map<String, String> form = new HashMap<>();
        String cuerpo = new String(peticion.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String par : cuerpo.split("&")) {
            String[] nv = par.split("=", 2);
            form.put(URLDecoder.decode(nv[0], StandardCharsets.UTF_8),
                    nv.length > 1 ? URLDecoder.decode(nv[1], StandardCharsets.UTF_8) : "");
        }
        String operacion = form.getOrDefault("operacion", "");
        String logusu = form.getOrDefault("logusu", "");
        StringBuilder xml = new StringBuilder(tag("operacion", operacion));
        String[] participante = null;
        if (operacion.equals("buscar acceso app qr")) {
            boolean valido = claves.containsKey(logusu) && claves.get(logusu).equals(form.get("pasusu"));
            xml.append(tag("encontrado", valido ? "si" : "no"));
            if (valido) {
                xml.append(tag("logusu", logusu));
            }
        } else if (operacion.equals("buscaryasistir") || operacion.equals("buscaryasistircedpar")) {
            int campo = operacion.equals("buscaryasistir") ? 1 : 2;
            String buscado = form.getOrDefault(campo == 1 ? "id" : "cedpar", "");
            for (String[] p : participantes) {
                if (p[campo].equals(buscado)) {
                    participante = p;
                }
            }
            xml.append(tag("encontrado", participante != null ? "si" : "no"));
        }
        if (participante != null) {
            String[] eventos = participante[5].split("\\|");
            xml.append(tag("logusu", logusu)).append(tag("nompar", participante[3]))
                    .append(tag("apepar", participante[4])).append(tag("cedpar", participante[2]))
                    .append(tag("ndet", String.valueOf(eventos.length)));
            String sem = entregados.add(participante[1]) ? "N" : "S";
            for (int i = 0; i < eventos.length; i++) {
                xml.append(tag("ne" + i, eventos[i])).append(tag("sem" + i, sem));
            }
        }
        byte[] respuesta = xml.toString().getBytes(StandardCharsets.UTF_8);
        peticion.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        peticion.sendResponseHeaders(200, respuesta.length);
        try (OutputStream os = peticion.getResponseBody()) {
            os.write(respuesta);
        }
    }

    static String tag(String nombre, String valor) {
        return "<" + nombre + ">" + valor + "</" + nombre + ">";
    }
}
