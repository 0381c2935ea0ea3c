package com.example.pruebaqr;

public class Comun {
    /**
     * Base server URL. MainActivity's QR prefix repeats this host as its own literal. The system
     * property "server", when set, replaces it.
     */
    String server=System.getProperty("server","https://www.evento.example/eventos/");
}
